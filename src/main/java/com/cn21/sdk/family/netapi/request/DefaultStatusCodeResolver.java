/*
 * Decides what an HTTP status means for a response. A 2xx status lets the caller go on. Any other
 * status ends in a FamilyResponseException built from the response body.
 */
package com.cn21.sdk.family.netapi.request;

import com.cn21.sdk.family.netapi.analysis.Analysis;
import com.cn21.sdk.family.netapi.analysis.ErrorAnalysis;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.io.InputStream;

public class DefaultStatusCodeResolver implements StatusCodeResolver{

	@Override
	public boolean handleStatusCode(int nStatusCode, InputStream in, boolean isJson) 
			throws FamilyResponseException{
		
		// The range is half-open, so 204 passes and 300 goes on to the exception.
		if(nStatusCode >= 200 && nStatusCode < 300){
			return false;
		}
		
		throwECloudResponseException(nStatusCode, in, isJson);
		
		// The helper throws on every path, so this return is never reached at run time.
		return false;
	}

	private void throwECloudResponseException(int nStatusCode, InputStream in, boolean isJson) 
			throws FamilyResponseException {

		// With no body there is nothing to parse, so only the status code is reported.
		if(in == null){
			throw new FamilyResponseException("StatusCode:" + nStatusCode + " No response content!", nStatusCode);
		}
		
		if(isJson){
			throw new RuntimeException("未实现json解析");
		}else{
			ErrorAnalysis erroranalysis = new ErrorAnalysis();
			Analysis.parser(erroranalysis, in);
			// A successful analysis means the body held no error to report, so a generic message
			// with the status is thrown instead.
			if(erroranalysis.succeeded()){
				throw new FamilyResponseException("StatusCode:" + nStatusCode + " Failed to parse error message!", nStatusCode);
			}else{
				throw new FamilyResponseException(erroranalysis._error._code, erroranalysis._error._message, nStatusCode);
			}
		}		
	}
}
