/*
 * Sets the ringer through Host and asks the SilentModeSupport plugin over the bridge: silent and
 * vibrate both answer the number 1, normal answers 0, and an unknown action fails with Cordova's
 * invalid-action status 7.
 */
package dk.bridalio.ao.mobile;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SilentModeTest {
    @Test
    public void isInSilentModeAnswersOneForSilentAndVibrateAndZeroForNormal() throws Exception {
        Host host = new Host();
        host.step("ringer silent");
        // n marks a numeric payload; the callback id's number counts up with each exec call.
        assertEquals(List.of("S01 SilentModeSupport1 n1"), host.step("SilentModeSupport isInSilentMode []"));
        host.step("ringer vibrate");
        assertEquals(List.of("S01 SilentModeSupport2 n1"), host.step("SilentModeSupport isInSilentMode []"));
        host.step("ringer normal");
        assertEquals(List.of("S01 SilentModeSupport3 n0"), host.step("SilentModeSupport isInSilentMode []"));
        assertEquals(List.of("F07 SilentModeSupport4 sInvalid action"), host.step("SilentModeSupport isLoud []"));
    }
}
