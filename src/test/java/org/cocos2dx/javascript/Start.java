/*
 * Runs game-script calls against AppActivity inside a Robolectric JVM and prints what comes back.
 * main stores its arguments as the system properties start.uri and start.file, then has JUnit run
 * Session; those properties are the only way its arguments reach the test. Session launches the
 * activity, then reads each call line and passes it to call, which finds an SDKManager method by
 * reflection and invokes it. After each call, Session drains the main looper and prints any new
 * log lines under the bridge tag. The field printed marks how far that log has been printed.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches AppActivity under Robolectric as a phone would (with a launch uri when one
 * is given), then does the engine's part for the game's script. It reads calls, one a line: a
 * public static method of SDKManager, then optionally a JSON array of its arguments, e.g.
 * {@code trackEvent ["login", {"level": 3}]}. Each call is made as the engine's bridge makes it,
 * and its return value and every script line that reaches the engine are printed.
 * Arguments: [launch uri, containing "://"] [file of calls; standard input when none].
 */
public class Start {

    public static void main(String[] args) {
        for (String arg : args) {
            // If two arguments are of the same kind, the later one overwrites the earlier.
            System.setProperty(arg.contains("://") ? "start.uri" : "start.file", arg);
        }
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 1 only if the test itself fails, such as the activity throwing during
        // setup; call prints a failed call and carries on.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        /**
         * Index of the first bridge log line not yet printed, so that each line is printed once
         * across calls.
         */
        private int printed = 0;

        @Test
        public void run() throws Exception {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            if (System.getProperty("start.uri") != null) {
                intent.setData(Uri.parse(System.getProperty("start.uri")));
            }
            AppActivity activity = Robolectric.buildActivity(AppActivity.class, intent).setup().get();
            // 手机上总有电池状态的粘性广播
            activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
            // Prints the script lines that the activity emitted while launching.
            printEngineLines();
            String file = System.getProperty("start.file");
            // A file is read in the platform default charset, while standard input is read as
            // UTF-8.
            BufferedReader in = new BufferedReader(file == null ? new InputStreamReader(System.in, "UTF-8") : new FileReader(file));
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    call(line);
                    // Runs the tasks the call posted to the main thread, so the lines they log
                    // exist before printing.
                    shadowOf(Looper.getMainLooper()).idle();
                    printEngineLines();
                }
            }
        }

        private void call(String line) {
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            try {
                // Text after the first space must be a JSON array, so 'trackEvent ["login",
                // {"level": 3}]' gives the name trackEvent and two arguments; with no space there
                // are zero arguments.
                JSONArray args = space < 0 ? new JSONArray() : new JSONArray(line.substring(space + 1));
                for (Method method : SDKManager.class.getMethods()) {
                    Class<?>[] types = method.getParameterTypes();
                    // A method matches on name, static-ness and argument count alone, and the
                    // first match in getMethods order is used.
                    if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers()) && types.length == args.length()) {
                        Object[] values = new Object[types.length];
                        for (int i = 0; i < types.length; i++) {
                            // Each argument becomes its string form, so {"level": 3} arrives as
                            // the text {"level":3}. An int parameter parses it ("3" gives 3, "3.5"
                            // throws and is printed below). A boolean parameter gives true only
                            // for "true" in any case.
                            String arg = String.valueOf(args.get(i));
                            values[i] = types[i] == int.class ? Integer.valueOf(arg)
                                    : types[i] == boolean.class ? Boolean.valueOf(arg) : arg;
                        }
                        Object value = method.invoke(null, values);
                        if (method.getReturnType() != void.class) {
                            System.out.println(name + " -> " + value);
                        }
                        return;
                    }
                }
                System.out.println(name + " !! no such public static method with " + args.length() + " arguments");
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the method's own exception is printed.
                System.out.println(name + " !! " + e.getCause());
            } catch (Exception e) {
                System.out.println(name + " !! " + e);
            }
        }

        private void printEngineLines() {
            // ShadowLog captures android.util.Log output, and the bridge's script lines appear
            // under this tag.
            List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("Cocos2dxJavascriptJavaBridge");
            for (; printed < lines.size(); printed++) {
                System.out.println("evalString: " + lines.get(printed).msg);
            }
        }
    }
}
