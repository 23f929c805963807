/*
 * Turns the JSON text of an infolist reply into InfoListEntity objects whose InfoBean rows are
 * ready to be stored in the cache. The presenters flatten the entities into a single list and
 * insert it. Missing fields fall back to defaults, and any parse error collapses to null, so
 * callers only need to tell null (error) apart from a list.
 */
package com.eldero.android.product.component.infolist;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfoListParser {

    /**
     * Parses an infolist reply {"flag":..,"resource":[{"resourceid","resname","flag"?,
     * "resourcetitle":[..]}]} into one entity per resource. Each info is marked "c" and carries
     * its resource's id and name; a resource without its own flag takes the top-level one.
     * Returns null for an empty or malformed reply, an empty list when there is no resource.
     */
    public List<InfoListEntity> parseInfoLists(String json) {
        // A blank or whitespace-only reply returns null, just as malformed JSON does, so callers
        // treat both as an error.
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            String flag = root.optString("flag", "");
            List<InfoListEntity> entities = new ArrayList<>();
            JSONArray resources = root.optJSONArray("resource");
            // When "resource" is absent, the loop does not run and an empty list is returned
            // instead of null.
            for (int i = 0; resources != null && i < resources.length(); i++) {
                // Entries that are not JSON objects are skipped, as are non-object titles further
                // down.
                JSONObject resource = resources.optJSONObject(i);
                if (resource == null) {
                    continue;
                }
                String resourceId = resource.optString("resourceid", "");
                String resName = resource.optString("resname", "");
                List<InfoBean> infos = new ArrayList<>();
                JSONArray titles = resource.optJSONArray("resourcetitle");
                for (int j = 0; titles != null && j < titles.length(); j++) {
                    JSONObject title = titles.optJSONObject(j);
                    if (title != null) {
                        infos.add(parseInfo(title, resourceId, resName));
                    }
                }
                InfoListEntity entity = new InfoListEntity();
                // Example: with a top-level flag "A", a resource holding "flag":"B" gets B, and
                // one without a flag gets A.
                entity.setFlag(resource.optString("flag", flag));
                entity.setInfo(infos);
                entities.add(entity);
            }
            return entities;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Defaults are "" for text and 0 for numbers, except iscomment, which defaults to 1; optInt
     * also accepts numeric strings such as "3".
     */
    private InfoBean parseInfo(JSONObject jo, String resourceId, String resName) {
        InfoBean infoBean = new InfoBean();
        infoBean.setMark("c");
        infoBean.setResourceId(resourceId);
        infoBean.setResName(resName);
        infoBean.setInfoId(jo.optString("titleid", ""));
        infoBean.setInfotitle(jo.optString("titletext", ""));
        infoBean.setTitleSubtext(jo.optString("titlesubtext", ""));
        infoBean.setTime(jo.optString("time", ""));
        infoBean.setSource(jo.optString("source", ""));
        infoBean.setOrderId(jo.optInt("orderid", 0));
        // Example: "a_source.jpg,b_source.jpg" becomes "a_middle.jpg,b_middle.jpg", because every
        // occurrence is replaced.
        infoBean.setImageurl(jo.optString("imageurl", "").replaceAll("_source", "_middle"));
        infoBean.setUrl(jo.optString("url", ""));
        infoBean.setTopId(jo.optInt("topid", 0));
        infoBean.setPoiLocation(jo.optString("poilocation", ""));
        infoBean.setPoitype(jo.optString("poitype", ""));
        infoBean.setAddress(jo.optString("address", ""));
        infoBean.setInfoType(jo.optString("infotype", ""));
        infoBean.setListType(jo.optString("listtype", ""));
        infoBean.setZtid(jo.optString("ztid", ""));
        infoBean.setZname(jo.optString("zname", ""));
        infoBean.setCommentcount(jo.optInt("commentcount", 0));
        infoBean.setIscomment(jo.optInt("iscomment", 1));
        infoBean.setAudiotime(jo.optString("audiotime", ""));
        infoBean.setAudiourl(jo.optString("audiourl", ""));
        infoBean.setTagname(jo.optString("tagname", ""));
        infoBean.setTagcolor(jo.optString("tagcolor", ""));
        return infoBean;
    }
}
