/*
 * Robolectric tests for the setup flow, the settings screen, ad gating of the themes screen,
 * typing, and theme colouring. Each test starts with another keyboard as the system default and
 * both counters cleared. Tests enable our keyboard or make it the default by writing
 * Settings.Secure and the shadowed InputMethodManager. The ad classes post their load callbacks to
 * the main looper, so tests call idle() before they expect an ad to be loaded.
 */
package com.elnemex.nepali.keyboard;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.*;
import android.widget.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

import java.util.List;

/**
 * These shadows replace InputMethodManager and AudioManager for every test in the class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JobsTest.PickerShadow.class, JobsTest.SoundShadow.class})
public class JobsTest {
    // Robolectric shadows neither the picker nor key sounds: these count them.
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        static int shown;

        @Implementation
        protected void showInputMethodPicker() {
            shown++;
        }
    }

    @Implements(AudioManager.class)
    public static class SoundShadow extends ShadowAudioManager {
        static int played;

        @Implementation
        protected void playSoundEffect(int effectType) {
            played++;
        }
    }

    static final String OURS = "com.elnemex.nepali.keyboard/.NepaliKeyboardService";
    final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void anotherKeyboardIsDefault() {
        PickerShadow.shown = SoundShadow.played = 0;
        // With another keyboard as the default, the app sees ours as not chosen yet.
        setDefault("com.android.inputmethod.latin/.LatinIME");
    }

    void setDefault(String id) {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, id);
    }

    void enableOurs() throws Exception {
        // Takes the first service in the merged manifest that answers the input-method intent and
        // makes it the only enabled input method.
        ResolveInfo service = context.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod"), PackageManager.GET_META_DATA).get(0);
        shadowOf(context.getSystemService(InputMethodManager.class))
                .setEnabledInputMethodInfoList(List.of(new InputMethodInfo(context, service)));
    }

    <T extends Activity> T start(Class<T> screen) {
        // setup() runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static Intent next(Activity activity) {
        // Each call takes the started intent off a queue, so a second call gives the next one or
        // null, which the ad test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Activity activity) {
        assertEquals(screen.getName(), next(activity).getComponent().getClassName());
    }

    static void idle() {
        // Runs the tasks waiting on the main looper, such as posted ad callbacks and broadcast
        // delivery.
        shadowOf(Looper.getMainLooper()).idle();
    }

    void keyboardChanged() {
        // The broadcast reaches receivers only through the looper, hence the idle() after it.
        context.sendBroadcast(new Intent(Intent.ACTION_INPUT_METHOD_CHANGED));
        idle();
    }

    // Setup flow, jobs 1 to 5

    @Test
    public void splashOpensSetupOrSettingsAndFinishes() {
        SplashActivity splash = start(SplashActivity.class);
        assertOpens(HomeActivity.class, splash);
        // Case traced: not default leads to setup (Home); ours as default leads to settings
        // (Main); a null default leads back to setup.
        setDefault(OURS);
        SplashActivity again = start(SplashActivity.class);
        assertOpens(MainActivity.class, again);
        assertTrue(splash.isFinishing() && again.isFinishing());
        setDefault(null);
        assertOpens(HomeActivity.class, start(SplashActivity.class));
    }

    @Test
    public void enableStepOpensInputMethodSettings() {
        HomeActivity home = start(HomeActivity.class);
        home.enableIVBtn.performClick();
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next(home).getAction());
    }

    @Test
    public void selectStepIsLockedUntilEnabledThenShowsPicker() throws Exception {
        assertFalse(start(HomeActivity.class).selectIVBtn.isEnabled());
        enableOurs();
        View select = start(HomeActivity.class).selectIVBtn;
        assertTrue(select.isEnabled());
        select.performClick();
        assertEquals(1, PickerShadow.shown);
    }

    @Test
    public void resumeOpensSettingsWhenDefaultAndGraysStepOneOnceEnabled() throws Exception {
        // The controller is kept so the same activity can be paused and resumed, which is when it
        // checks the default again.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        setDefault(OURS);
        controller.pause().resume();
        assertOpens(MainActivity.class, home);
        enableOurs();
        controller.pause().resume();
        assertFalse(home.enableIVBtn.isEnabled());
        // Once ours is enabled, step one is disabled and its label turns gray_light.
        assertEquals(context.getColor(R.color.gray_light), home.enableTxt.getCurrentTextColor());
        assertTrue(home.selectIVBtn.isEnabled());
    }

    @Test
    public void keyboardChangeLeavesSetupOnlyWhenOursIsDefault() {
        HomeActivity home = start(HomeActivity.class);
        // A keyboard change while another keyboard is still the default must leave setup open.
        keyboardChanged();
        assertFalse(home.isFinishing());
        setDefault(OURS);
        keyboardChanged();
        assertOpens(MainActivity.class, home);
        assertTrue(home.isFinishing());
    }

    // Settings screen, jobs 6 to 10

    @Test
    public void soundAndPopupTogglesAreSavedAndColourTheirLabels() {
        MainActivity main = start(MainActivity.class);
        // Sound goes off after one click; popup goes off and back on after two. So an off label is
        // white and an on label is colorAccent.
        main.findViewById(R.id.sound_on).performClick();
        main.findViewById(R.id.popup_on).performClick();
        main.findViewById(R.id.popup_on).performClick();
        assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.lblKeySound)).getCurrentTextColor());
        assertEquals(context.getColor(R.color.colorAccent), ((TextView) main.findViewById(R.id.lblKeyPress)).getCurrentTextColor());

        // A fresh screen must read the saved values back: sound unchecked, popup checked.
        main = start(MainActivity.class);
        assertFalse(((CheckBox) main.findViewById(R.id.sound_on)).isChecked());
        assertTrue(((CheckBox) main.findViewById(R.id.popup_on)).isChecked());
    }

    @Test
    public void selectButtonShowsPicker() {
        start(MainActivity.class).btnSelect.performClick();
        assertEquals(1, PickerShadow.shown);
    }

    @Test
    public void themesOpenAtOnceWithoutAdOrAfterTheInterstitialCloses() {
        // Only create() runs and nothing idles, so the interstitial's posted load has not run and
        // the first click opens themes at once.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        main.btnThemes.performClick();
        assertOpens(ThemesActivity.class, main);

        // idle() delivers the ad load, so the next click shows the dialog instead of opening
        // themes.
        idle();
        main.btnThemes.performClick();
        assertNull(next(main));
        Dialog ad = ShadowDialog.getLatestDialog();
        // Dismissing reports the ad closed, and only then are themes opened.
        ad.dismiss();
        idle();
        assertOpens(ThemesActivity.class, main);
        main.btnThemes.performClick();
        // The third click must not reuse the dismissed dialog.
        assertNotSame(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void bannerIsHiddenUntilItsAdLoads() {
        // create() alone leaves the banner's posted load undelivered, so it stays GONE until
        // idle().
        View banner = Robolectric.buildActivity(MainActivity.class).create().get().findViewById(R.id.adView);
        assertEquals(View.GONE, banner.getVisibility());
        idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    // Keyboard and themes, jobs 11 and 12

    NepaliKeyboardService startKeyboard(EditText field) {
        // There is no window here, so onCreateInputView is called by hand, and binding the
        // EditText's connection makes getCurrentInputConnection return it.
        NepaliKeyboardService keyboard = Robolectric.buildService(NepaliKeyboardService.class).create().get();
        keyboard.onCreateInputView();
        ((InputMethod) keyboard.onCreateInputMethodInterface()).bindInput(
                new InputBinding(field.onCreateInputConnection(new EditorInfo()), null, 0, 0));
        keyboard.onStartInputView(new EditorInfo(), false);
        return keyboard;
    }

    // Presses keys by label, calling onPress then onKey as KeyboardView would; a label that
    // matches several keys presses each of them.
    static void press(NepaliKeyboardService keyboard, String... labels) {
        for (String label : labels) {
            for (Keyboard.Key key : keyboard.keyboardView.getKeyboard().getKeys()) {
                if (label.contentEquals(key.label)) {
                    keyboard.onPress(key.codes[0]);
                    keyboard.onKey(key.codes[0], key.codes);
                }
            }
        }
    }

    @Test
    public void keysTypeNepaliWithSoundAndPreviewsAsSet() {
        EditText field = new EditText(context);
        NepaliKeyboardService keyboard = startKeyboard(field);
        // Nine presses each play a sound, since sound defaults to on; "क" is typed and then
        // removed by "Del", leaving "नेपाल \n".
        press(keyboard, "न", "े", "प", "ा", "ल", "Space", "Enter", "क", "Del");
        assertEquals("नेपाल \n", field.getText().toString());
        assertEquals(9, SoundShadow.played);
        assertTrue(keyboard.keyboardView.isPreviewEnabled());

        // Settings are changed through separate SessionManager instances; the keyboard reads them
        // again on the next press.
        new SessionManager(context).setSound(false);
        new SessionManager(context).setPopup(false);
        press(keyboard, "क");
        // The count stays at 9 because sound is now off, and previews are off because onPress read
        // popup again.
        assertEquals(9, SoundShadow.played);
        assertFalse(keyboard.keyboardView.isPreviewEnabled());
    }

    @Test
    public void chosenThemeIsMarkedAndColoursTheKeyboard() {
        ListView list = start(ThemesActivity.class).findViewById(R.id.themes_list);
        // Clicking row 2 saves theme 2, which a keyboard started afterwards reads in
        // onStartInputView.
        shadowOf(list).performItemClick(2);
        assertEquals(2, list.getCheckedItemPosition());
        assertEquals(Color.parseColor("#1B5E20"), ((ColorDrawable) startKeyboard(new EditText(context)).keyboardView.getBackground()).getColor());
    }
}
