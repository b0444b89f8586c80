package testAutomation.mobile.infrastructureLayer.settings;

import cucumber.api.CucumberOptions;

/**
 * The feature path is relative, so runs must start from the project root. Step definitions are
 * looked up in "Tests".
 */
@CucumberOptions(features = "src/main/java/testAutomation/mobile/applicationLayer/features", glue = "Tests")
public class CucumberRunner {
}
