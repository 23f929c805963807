/*
 * Splits a list into consecutive chunks of a fixed size.
 */
package com.eldero.android.product.common;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static List partition(List inputList, int size) {

        // 判断输入集合是否为空，若为空直接返回
        if (inputList == null || inputList.size() == 0) {
            // Null or empty input is returned as the same reference, not a new list, and size is
            // not checked in that case.
            return inputList;
        }

        // 判断每个子集元素数量是否合理
        if (size <= 0) {
            throw new IllegalArgumentException("Wrong quantity.");
        }

        List result = new ArrayList();

        // list.subList含头不含尾
        for (int i = 0; i < inputList.size(); i += size) {
            // Each chunk is a subList view of the input. For example, 5 items with size 2 give
            // [0,2), [2,4) and [4,5), with the last chunk shorter.
            result.add(inputList.subList(i, Math.min(i + size, inputList.size())));
        }

        return result;
    }
}
