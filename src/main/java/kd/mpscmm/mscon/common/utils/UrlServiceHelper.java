/*
 * Turns a stored attachment path into a full attachment URL, unless it already starts with the
 * domain context URL.
 */
package kd.mpscmm.mscon.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kd.bos.exception.KDBizException;
import kd.bos.service.attachment.FilePathService;
import kd.bos.url.UrlService;
import kd.bos.util.StringUtils;
import kd.sdk.annotation.SdkDeprecated;

@SdkDeprecated
public class UrlServiceHelper {
	public static String getFullPath(String path)  {
		try {
		    path = new FilePathService().getRealPath(path);  
		    if(StringUtils.isNotEmpty(path) && !path.startsWith(UrlService.getDomainContextUrl())) {  
		        // The path is URL-encoded as UTF-8 before the attachment URL is built from it.
		        path =UrlService.getAttachmentFullUrl(URLEncoder.encode(path,"utf-8"));  
		    }   
		}
		catch (UnsupportedEncodingException e1) {
			// The checked encoding exception is rethrown as a business exception carrying the same
			// message.
			throw new KDBizException(e1.getMessage());
		}  
	    return path;  
	}
}
