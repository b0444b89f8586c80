/*
 * Runs the Cucumber feature files in the applicationLayer features folder under JUnit, loading
 * step definitions from the "Tests" glue package.
 */
package testAutomation.mobile.infrastructureLayer.settings;

import cucumber.api.CucumberOptions;
import cucumber.api.junit.Cucumber;

import org.junit.runner.RunWith;

@RunWith(Cucumber.class)
@CucumberOptions(features = "src/main/java/testAutomation/mobile/applicationLayer/features", glue = "Tests")
public class CucumberRunner {
}
