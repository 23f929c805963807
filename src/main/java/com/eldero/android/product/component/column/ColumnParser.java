/*
 * Turns a column reply string into a ColumnEntity of ResourceBean rows for either a channel or a
 * category. Null, empty or "{}" input yields null; any other input yields an entity, even when
 * parsing fails part way. Each element's fields are copied with defaults for missing keys. The id
 * argument, not the JSON, supplies the owning channel or category.
 */
package com.eldero.android.product.component.column;

import com.eldero.android.product.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColumnParser {

    public ColumnEntity parseColumnEntity(String jsonstring, String id , boolean isChan) {
        ColumnEntity columnEntity = new ColumnEntity();
        if (jsonstring != null && !"".equals(jsonstring) && !"{}".equals(jsonstring)) {
            try {
                JSONObject json = new JSONObject(jsonstring);
                columnEntity.setFlag(json.optString("flag", ""));
                JSONArray resourceArray = json.optJSONArray("resource");
                List<ResourceBean> list = new ArrayList<ResourceBean>();
                // A reply with a flag but no resource array returns an entity whose resource list
                // stays null, not empty.
                if (resourceArray == null) {
                    return columnEntity;
                }
                for (int i = 0; i < resourceArray.length(); i++) {
                    // Defaults for missing keys: strings become "", orderid and issearch become 0,
                    // iscomment becomes 1, and isshowtopview and showtype become "0".
                    JSONObject resource = resourceArray.optJSONObject(i);
                    ResourceBean rb = new ResourceBean();
                    rb.setResourceId(resource.optString("resourceid", ""));
                    rb.setInventtype(resource.optString("inventtype", ""));
                    rb.setResourceName(resource.optString("resourcename", ""));
                    rb.setCommonType(resource.optString("commontype", ""));
                    rb.setHudongType(resource.optString("hudongtype", ""));
                    rb.setParid(resource.optString("parid", ""));
                    // isChan picks which foreign key the id fills; the other keeps the bean's
                    // empty-string default.
                    if (isChan) {
                        rb.setChannelid(id);
                    } else {
                        rb.setCateid(id);
                    }
                    rb.setHudongUrl(resource.optString("hudongurl", ""));
                    rb.setLightapptype(resource.optString("lightapptype", ""));
                    rb.setLightappurl(resource.optString("lightappurl", ""));
                    rb.setResourceType(resource.optString("resourcetype", ""));
                    rb.setCateimgUrl(resource.optString("cateimgurl", ""));
                    rb.setIslogin(resource.optString("islogin", ""));
                    rb.setBannerid(resource.optString("bannerid", ""));
                    rb.setOrderid(resource.optInt("orderid", 0));
                    rb.setWeibotype(resource.optString("weibotype", ""));
                    rb.setIscomment(resource.optInt("iscomment", 1));
                    rb.setIssearch(resource.optInt("issearch", 0));
                    rb.setTime(resource.optString("time", ""));
                    rb.setIsshowtopview(resource.optString("isshowtopview", "0"));
                    rb.setShowtype(resource.optString("showtype", "0"));
                    rb.setHaveChild(resource.optString("havechild", ""));
                    rb.setChildType(resource.optString("childtype", ""));
                    if (isChan) {
                        // For a channel, only the first gridColumns entries by reply position are
                        // marked visible: with gridColumns 4, indexes 0 to 3 get "1" and index 4
                        // onward gets "0". Category entries always get "0".
                        if (i < AppConfig.gridColumns) {
                            rb.setIsShow("1");
                        } else {
                            rb.setIsShow("0");
                        }
                    } else {
                        rb.setIsShow("0");
                    }
                    list.add(rb);
                }
                // The list is set only after the loop, so a failure on any element, such as a
                // non-object entry, leaves resource null while the flag is already set.
                columnEntity.setResource(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return columnEntity;
        }
        return null;
    }
}
