/*
 * Cucumber step definitions for the home screen, each forwarding to the homePage field: resetting
 * the app, typing into and reading back the user-name field, counting and reading TextView texts,
 * and swiping up until an element with a given text shows.
 */
package Tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cucumber.api.java.en.Given;
import cucumber.api.java.en.Then;
import cucumber.api.java.en.When;

import testAutomation.mobile.applicationLayer.pages.HomePage;
import testAutomation.mobile.domainLayer.pomBase.Test;

public class HomeSteps extends Test {
    private HomePage homePage;

    @Given("the app is started afresh")
    public void resetApp() {
        homePage.device.resetApp();
    }

    @When("the user types {string} as user name")
    public void typeUserName(String userName) {
        homePage.userName.sendKeys(userName);
    }

    @Then("the user name is {string}")
    public void checkUserName(String userName) {
        assertEquals(userName, homePage.userName.getText());
    }

    @Then("the screen shows {int} texts")
    public void countTexts(int count) {
        assertEquals(count, homePage.texts.size());
    }

    @Then("text {int} is {string}")
    public void checkText(int index, String text) {
        // Steps count texts from 1 and the list counts from 0, so "text 1" reads element 0.
        assertEquals(text, homePage.texts.get(index - 1).getText());
    }

    @When("the user swipes up until {string} shows")
    public void swipeUntilShown(String text) {
        // Fills the {1} placeholder of withText before searching; the swipe loop then gets up to
        // 10 seconds, and a false result fails the step.
        homePage.withText.setXPathParameters(text);
        assertTrue(homePage.device.swipeUpUntilElementAppears(homePage.withText, 10));
    }
}
