/*
 * Collects one set of usage-statistics fields into a flat string map and posts it through
 * GatewayClient.requestSign. Each of the three public report methods passes its own statistics
 * type to sendStatistics: 1 for launch, 2 for page time and 3 for errors. Fields that a type does
 * not use are sent as empty strings or zeros. Every request also carries AppConfig.deviceId, a
 * millisecond timestamp and a hash built from both. Nothing is done with the gateway's success or
 * fail result, so callers learn nothing about the outcome.
 */
package com.eldero.android.jssdklib.intent;

import com.eldero.android.complat.utils.EncryptUtils;

import app.common.AppConfig;
import app.common.GatewayClient;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class StatisticsReporter {
    private void sendStatistics(String key,String secret,int statisticsType,String uuid,
                                String region,String netWork,String networkOperators,
                                String isPreview,int pageNumber,long startTime,long endTime,
                                int errorType,long errorTime,String errorReason){
        // The time is read once so that uniquecode and the tokenuuid hash use the same millisecond
        // value. For example, getTime() of 1000 gives uniquecode "1000", and the hash input also
        // starts with "1000".
        Date date = new Date();
        GatewayClient client = new GatewayClient();
        Map<String,String> params = new HashMap<>();
        params.put("key",key);
        params.put("secret",secret);
        //统计类型
        // 1 启动统计
        // 2 页面访问时长
        // 3 错误日志
        params.put("statisticsType",""+statisticsType);
        params.put("uuid",uuid);
        params.put("region",region);
        // terminalType and channel are fixed values in every request, whatever the caller passes.
        params.put("terminalType","2");
        params.put("netWork",netWork);
        params.put("channel","3");
        params.put("isPreview",isPreview);
        params.put("pageNumber",""+pageNumber);
        params.put("starttime",""+startTime);
        params.put("endtime",""+endTime);
        params.put("networkoperators",networkOperators);
        params.put("errorType",""+errorType);//错误类型
        params.put("errorTime",""+errorTime);//错误时间戳
        params.put("errorReason",errorReason);//错误内容
        params.put("udid",AppConfig.deviceId);
        params.put("uniquecode",date.getTime()+"");
        // The hash input is the timestamp, then a fixed text, then the device id, joined with no
        // separators.
        params.put("tokenuuid", EncryptUtils.hash(date.getTime()+"TOKEN_SALT_PLACEHOLDER"+AppConfig.deviceId));
        // Both callbacks ignore their arguments, so a failed send is not retried and is not
        // reported back to the caller.
        client.requestSign("jmopennzjk", "yyyhsjtj", params, new GatewayClient.Callback() {
            @Override
            public void success(final String result) {

            }

            @Override
            public void fail(final String message) {

            }
        });
    }
    /**
     * 错误日志统计
     * @param errorType 错误类型
     * @param errorReason 错误内容
     * @param errorTime 错误时间戳
     */
    public void reportError(String key,String secret,String uuid,String isPreview,int errorType,long errorTime,String errorReason){
        // Error reports use type 3; region, network and operator are empty, and page number, start
        // time and end time are 0.
        sendStatistics(key,secret,3, uuid,
                "","","",
                isPreview,0,0,
                0,errorType,errorTime,errorReason);
    }
    /**
     * 页面访问统计
     * @param pageNumber 页码
     * @param startTime 页面开始时间戳
     * @param endTime 页面结束时间戳
     *
     */
    public void reportPageTime(String key,String secret,String uuid,String isPreview,int pageNumber,long startTime,long endTime){
        // Page-time reports use type 2 with the page number and both timestamps; the error fields
        // are 0 and the reason is empty.
        sendStatistics(key,secret,2, uuid,
                "","","",
                isPreview,pageNumber,startTime,
                endTime,0,0,
                "");
    }
    /**
     * 启动APP的统计
     * @param region 区域
     * @param netWork 网络类型
     * @param networkOperators 网络运营商
     */
    public void reportLaunch(String key,String secret,String uuid,
                             String region,String netWork,String networkOperators,
                             String isPreview,long startTime){
        // Launch reports use type 1 and are the only ones that fill region, network and operator;
        // endTime and the error fields are 0.
        sendStatistics(key,secret, 1,uuid,
                region,netWork,networkOperators,
                isPreview,0,startTime,0L,
                0,0,
                "");
    }

}
