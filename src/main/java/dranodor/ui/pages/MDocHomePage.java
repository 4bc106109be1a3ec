package dranodor.ui.pages;

/**
 * The doctor's home page, as events name it among their receivers; the doctor's main screen
 * hosts the home page itself.
 */
public class MDocHomePage {
}
