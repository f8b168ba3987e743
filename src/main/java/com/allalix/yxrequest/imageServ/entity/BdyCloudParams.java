/*
 * Six string values: access key, bucket, host, key prefix, policy and signature. Each is read-only
 * here and stays null until filled from outside.
 */
package com.allalix.yxrequest.imageServ.entity;

import java.io.Serializable;

public class BdyCloudParams implements Serializable {
    private String accessKey;
    private String bucket;
    private String host;
    private String keyPrefix;
    private String policy;
    private String signature;

    public String getAccessKey() {
        return accessKey;
    }

    public String getBucket() {
        return bucket;
    }

    public String getHost() {
        return host;
    }

    public String getKeyPrefix() {
        return keyPrefix;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }
}
