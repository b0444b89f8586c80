/*
 * Maps a platform name string to the Platform enum, logging the input first through the default
 * logger.
 */
package testAutomation.mobile.infrastructureLayer.utils;

import org.junit.Assert;

import testAutomation.mobile.domainLayer.contracts.ILogger;
import testAutomation.mobile.domainLayer.enums.Platform;
import testAutomation.mobile.infrastructureLayer.services.LogService;

public class EnumConverter{
	
	public static Platform convertStringToPlatform(String platform){
		final ILogger logger = LogService.GetInstance().GetDefaultLogger();
		logger.logInfo("Platform : " + platform);
		// Matching is case-sensitive. "MAC" and "IOS" both give IOS. A null input throws
		// NullPointerException after it is logged.
		if(platform.equals("ANDROID")){
			return Platform.ANDROID;
		}else if (platform.equals("MAC") || platform.equals("IOS")){
			return Platform.IOS;
		}else{
			Assert.fail("Geçersiz platform ile enum ilişkilendirilemez.");
		}
		return null;
	}
}
