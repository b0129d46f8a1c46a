package es.braratra.elvatec.ui.base;

/**
 * The base of the app's main sections (menu, search, discover): screens reached from the bottom
 * bar that keep the app's frame.
 */
public abstract class QuaravoMainActivity extends QuaravoActivity {
}
