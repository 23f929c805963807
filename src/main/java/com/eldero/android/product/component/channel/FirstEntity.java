/*
 * Gson target for the channel response body: ChannelPresenter compares flag with the stored
 * first_flag and caches and shows channels, while bgcolor and logoicon are only carried here.
 */
package com.eldero.android.product.component.channel;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class FirstEntity {
    
    private String bgcolor;
    private String flag;
    private String logoicon;
    /**
     * Null when the JSON lacks the key, which the presenter treats as an empty result.
     */
    private List<ChannelBean> channels;
    
    public String getBgcolor() {
        return bgcolor;
    }
    
    public List<ChannelBean> getChannels() {
        return channels;
    }
    
    public String getFlag() {
        return flag;
    }
    
    public String getLogoicon() {
        return logoicon;
    }
    
    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }
    
    public void setChannels(List<ChannelBean> channels) {
        this.channels = channels;
    }
    
    public void setFlag(String flag) {
        this.flag = flag;
    }
    
    public void setLogoicon(String logoicon) {
        this.logoicon = logoicon;
    }
    
}
