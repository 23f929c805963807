/*
 * Builds the parameter maps for posting a comment and for fetching a page of comments. Both maps
 * carry the same fixed site, version and client type values plus the device id from AppConfig,
 * then the caller's ids, text or paging fields.
 */
package com.eldero.android.product.component.comment;

import com.eldero.android.complat.utils.EncryptUtils;
import com.eldero.android.product.config.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CommentModel {
	
	public Map<String, String> buildCommentParams(String titleid, String resourceid, String content, String address, String lgname, String ctype) {
		// One Date feeds both uniquecode and tokenuuid, so the md5 token is built from the very
		// millisecond value sent beside it; reading the clock twice could make them differ.
		Date date = new Date();
		final String uuid = AppConfig.getAndroidId();
		Map<String, String> params = new HashMap<>();
		params.put("siteid", "YOUR_SITE_ID");
		params.put("version", "1.5.1");
		// Client type 3 matches the android entry in CommentBean's clienttype codes.
		params.put("clienttype", "3");
		params.put("uuid", uuid);
		params.put("uniquecode", date.getTime()+"");
		params.put("tokenuuid", EncryptUtils.md5(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
		params.put("titleid", titleid);
		params.put("resourceid", resourceid);
		params.put("context", content);
		params.put("address", address);
		params.put("lgname", lgname);
		params.put("ctype", ctype);
		
		return params;
	}
	
	public Map<String, String> buildCommentListParams(String titleid, String resourceid, String commentid, String ctype, String type) {
		Date date = new Date();
		final String uuid = AppConfig.getAndroidId();
		Map<String, String> params = new HashMap<>();
		params.put("siteid", "YOUR_SITE_ID");
		params.put("version", "1.5.1");
		params.put("clienttype", "3");
		params.put("uuid", uuid);
		params.put("uniquecode", date.getTime()+"");
		params.put("tokenuuid", EncryptUtils.md5(date.getTime() + "YOUR_TOKEN_SALT" + uuid));
		params.put("titleid", titleid);
		params.put("resourceid", resourceid);
		params.put("commentid", commentid);
		// Sends AppConfig.pageSize as decimal text under the page key.
		params.put("page", AppConfig.pageSize+"");
		params.put("ctype", ctype);
		params.put("type", type);
		
		return params;
	}
	
}
