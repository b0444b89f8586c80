Feature: Home page on the Appium stand-in's screen

  Background:
    Given the app is started afresh

  Scenario: Type a user name and read it back
    When the user types "ada" as user name
    Then the user name is "ada"

  Scenario: Read the texts of the screen
    Then the screen shows 5 texts
    And text 2 is "Home"
    And text 4 is "Settings"

  Scenario: Swipe up to the footer
    When the user swipes up until "Version 1.0" shows
