package com.cn21.sdk.family.netapi.request;

/**
 * Status code resolver of uploads, downloads and commits (FamilyConfig names it): a 2xx status
 * passes, any other one throws the error the body carries.
 */
public class TransferResponseStatusCodeResolver extends DefaultStatusCodeResolver {
}
