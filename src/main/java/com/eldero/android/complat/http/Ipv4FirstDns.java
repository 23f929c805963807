package com.eldero.android.complat.http;

import io.reactivex.annotations.NonNull;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * ipv4地址为Inet4Address，将ipv4地址放到ipv6地址之前,优先取ipv4
 */
public class Ipv4FirstDns implements Dns{
    /**
     * Returns the IP addresses of {@code hostname}, in the order they will be attempted by OkHttp. If
     * a connection to an address fails, OkHttp will retry the connection with the next address until
     * either a connection is made, the set of IP addresses is exhausted, or a limit is exceeded.
     */
    @NonNull
    @Override
    public List<InetAddress> lookup(@NonNull String hostname) throws UnknownHostException {
        try {
            List<InetAddress> lookup = new ArrayList<>();
            int ipv4Index = 0;
            InetAddress[] addresses = InetAddress.getAllByName(hostname);
            for (InetAddress address : addresses) {
                if (address instanceof Inet4Address) {// this is ipv4
                    // Inserting each IPv4 address after the previous IPv4 one puts all of them before
                    // IPv6 and keeps their resolver order: [v6, v4a, v4b] becomes [v4a, v4b, v6].
                    lookup.add(ipv4Index++, address);// next ipv4 position
                } else {
                    lookup.add(address);
                }
            }
            return lookup;
        }catch (NullPointerException e){
            // OkHttp's Dns contract expects UnknownHostException, so a NullPointerException from
            // the platform resolver is rethrown as one, keeping the cause.
            UnknownHostException exception = new UnknownHostException("Broken system behaviour");
            exception.initCause(e);
            throw exception;
        }
    }
}
