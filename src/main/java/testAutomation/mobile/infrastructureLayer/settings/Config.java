/*
 * Loads the test automation settings from the classpath file properties/testAutomation.properties
 * into one shared Properties object, built on first use of getInstance. Most getters return the
 * raw string value for one key, or null when the key is absent. Platform and environment come
 * instead from JVM system properties: the "key" property chooses local or Testinium, and the
 * "platform" property is read under that environment's rules.
 */
package testAutomation.mobile.infrastructureLayer.settings;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.junit.Assert;

import testAutomation.mobile.domainLayer.contracts.IConfig;
import testAutomation.mobile.domainLayer.enums.Environment;
import testAutomation.mobile.domainLayer.enums.Platform;
import testAutomation.mobile.infrastructureLayer.utils.EnumConverter;

public class Config implements IConfig {
	/**
	 * Created lazily by getInstance, so the properties file is read at most once per class loader
	 * unless construction fails.
	 */
	private static Config instance = null;
	private final Properties properties = new Properties();

	private Config() {
		// The resource URL is turned into a file-system path for FileInputStream, so the
		// properties file must exist as a plain file on disk.
		try (InputStream input = new FileInputStream(ClassLoader.getSystemResource("properties/testAutomation.properties").getPath())) {
			properties.load(input);

		} catch (Exception e) {
			// Any load failure, including a missing resource, surfaces as an unchecked exception
			// from getInstance carrying only the original message.
			throw new RuntimeException(e.getMessage());
		}
	}

	public static Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	public String getPageModelPackageName() {
		return properties.getProperty("packageName");
	}

	public String getDeviceNoReset() {
		return properties.getProperty("noReset");
	}

	public String getDeviceFullReset() {
		return properties.getProperty("fullReset");
	}

	public String getNewCommandTimeout() {
		return properties.getProperty("newCommandTimeout");
	}

	public String getLocalAppiumRemoteAddress() {
		return properties.getProperty("localAppiumRemoteAddress");
	}

	public String getTestiniumRemoteAddress() {
		return properties.getProperty("testiniumRemoteAddress");
	}

	public String getDeviceName() {
		return properties.getProperty("deviceName");
	}

	public String getDeviceModel() {
		return properties.getProperty("deviceModel");
	}

	public String getBrowserName() {
		return properties.getProperty("browserName");
	}

	public String getDriverReset() {
		// Falls back to "true" when resetDriver is not set, so driver reset is on by default.
		return properties.getProperty("resetDriver") != null ? properties.getProperty("resetDriver") : "true";
	}

	public String getProjectName() {
		return properties.getProperty("projectName");
	}

	public String getLog4jPath() {
		return properties.getProperty("log4jPath");
	}

	public String getAndroidAppPackageName() {
		return properties.getProperty("appPackage");
	}

	public String getAndroidActivityName() {
		return properties.getProperty("appActivity");
	}

	public String getAndroidAutomationName() {
		return properties.getProperty("androidAutomationName");
	}

	public String getAndroidAutomationDoYouUse() {
		return properties.getProperty("androidAutomationDoYouUse");
	}

	public String getAndroidUnicodeKeyboard() {
		return properties.getProperty("unicodeKeyboard");
	}

	public String getAndroidResetKeyboard() {
		return properties.getProperty("resetKeyboard");
	}

	public String getIosAppBundleId() {
		return properties.getProperty("bundleId");
	}

	public String getIosXcodeOrgId() {
		return properties.getProperty("xcodeOrgId");
	}

	public String getIosXcodeSigningId() {
		return properties.getProperty("xcodeSigningId");
	}

	public String getIosAutomationName() {
		return properties.getProperty("iosAutomationName");
	}

	/**
	 * Under Testinium the platform value must match exactly, as in "ANDROID", "IOS" or "MAC".
	 * Locally it is case-insensitive, so -Dplatform=iPhone resolves to IOS.
	 */
	public Platform getPlatform() {
		if (getEnvironment().equals(Environment.TESTINIUM)) {
			return EnumConverter.convertStringToPlatform(System.getProperty("platform"));
		} else if("android".equalsIgnoreCase(System.getProperty("platform"))){
			return Platform.ANDROID;
		}else if("ios".equalsIgnoreCase(System.getProperty("platform")) || "iphone".equalsIgnoreCase(System.getProperty("platform"))){
			return Platform.IOS;
		}else{
			// Assert.fail throws AssertionError, so an unknown platform stops the test and the
			// null return below is not reached through this branch.
			Assert.fail("Geçersiz platform.");
		}
		return null;
	}

	private Environment getEnvironment() {
		// A missing "key" means LOCAL, any non-empty value means TESTINIUM, and an empty value
		// fails the test.
		if (System.getProperty("key") == null) {
			return Environment.LOCAL;
		}else if(!System.getProperty("key").isEmpty()){
			return Environment.TESTINIUM;
		}else{
			Assert.fail("Geçerli ortam bilgisi bulunamadı.");
		}
		return null;
	}
}
