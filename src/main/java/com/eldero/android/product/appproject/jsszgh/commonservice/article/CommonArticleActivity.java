/*
 * Opens a list entry as a focus article by turning a CommonListItemEntity into a FocusItemEntity
 * and starting this subclass with it. The parent class does all of the display work.
 */
package com.eldero.android.product.appproject.jsszgh.commonservice.article;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldero.android.complat.utils.StringUtils;
import com.eldero.android.product.appproject.jsszgh.commonservice.entity.CommonListItemEntity;
import com.eldero.android.product.appproject.jsszgh.servicefocus.article.FocusArticleActivity;
import com.eldero.android.product.appproject.jsszgh.servicefocus.entity.FocusItemEntity;

/**
 * Detail page of one activity of the common-service list, shown like a focus article: its title,
 * its place as the source, its start time as the date, and its fields as the body.
 */
public class CommonArticleActivity extends FocusArticleActivity {

    public static void intentActivity(Activity activity, CommonListItemEntity entity) {
        // Field mapping: the area becomes the source and the start time becomes the publish time
        // shown as the date.
        FocusItemEntity item = new FocusItemEntity();
        item.setTitle(entity.getTitle());
        item.setSource(entity.getArea());
        item.setDeployTime(entity.getStartTime());
        // The body is built as HTML paragraphs. For example, a null state and end time give
        // "<p>活动状态：--</p>" and "<p>结束时间：--</p>"; field123 and field124 get a paragraph only when
        // they are non-empty.
        item.setContent("<p>活动状态：" + orDash(entity.getState()) + "</p>"
                + "<p>开始时间：" + orDash(entity.getStartTime()) + "</p>"
                + "<p>结束时间：" + orDash(entity.getEndTime()) + "</p>"
                + "<p>活动地点：" + orDash(entity.getArea()) + "</p>"
                + (StringUtils.isEmpty(entity.getField123()) ? "" : "<p>" + entity.getField123() + "</p>")
                + (StringUtils.isEmpty(entity.getField124()) ? "" : "<p>" + entity.getField124() + "</p>"));
        Bundle bundle = new Bundle();
        // The item is put under the parent's ENTITY key inside a bundle stored under the parent's
        // BUNDLE key, the two keys the parent defines.
        bundle.putParcelable(ENTITY, item);
        Intent intent = new Intent(activity, CommonArticleActivity.class);
        intent.putExtra(BUNDLE, bundle);
        activity.startActivity(intent);
    }

    /**
     * Turns an empty or null value into "--", so each labelled line always has some text.
     */
    private static String orDash(String value) {
        return StringUtils.isEmpty(value) ? "--" : value;
    }
}
