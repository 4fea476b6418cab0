/*
 * Drives the app from a text script inside a Robolectric test. run() launches MainActivity, splits
 * each script line with words() and maps its first word to an AppHost action. After most actions
 * it settles the host and prints the screen. intent() and findActivity() turn a start line into an
 * Intent with typed extras, and shot() renders the windows to a PNG. One AppHost holds the
 * activity stack for the whole run, so each line acts on what earlier lines left.
 */
package com.syterex.medicalapparatus;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: `mvn -q test -Dtest=RunApp [-Dscript=FILE]`. Starts the server stand-in, launches the
 * launcher activity as Android would and runs the script's lines, printing after each what the
 * screen shows. Lines: start Activity key=value key:int=5 key:bool=true | type id text | click id |
 * click "text" | item id position | scroll id position | pull id | swipe id | enter id | back | wait | screen |
 * shot file.png | toast | sms phone [idName].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        AppHost host = new AppHost();
        // With no script property the run ends after printing the screen the launcher chose.
        host.launch(MainActivity.class);
        host.settle();
        System.out.println(host.screen());
        String script = System.getProperty("script");
        if (script == null || script.isEmpty()) {
            return;
        }
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            List<String> words = words(line);
            String command = words.get(0);
            switch (command) {
                case "start":
                    host.launch(intent(words));
                    break;
                case "type":
                    host.type(words.get(1), words.size() > 2 ? words.get(2) : "");
                    break;
                case "click":
                    // The text after "click " decides the target: a leading quote means visible
                    // text for clickText, anything else is a view id name.
                    if (line.substring(6).trim().startsWith("\"")) {
                        host.clickText(words.get(1));
                    } else {
                        host.click(words.get(1));
                    }
                    break;
                case "scroll":
                    host.scroll(words.get(1), Integer.parseInt(words.get(2)));
                    break;
                case "item":
                    host.item(words.get(1), Integer.parseInt(words.get(2)));
                    break;
                case "pull":
                    host.pull(words.get(1));
                    break;
                case "swipe":
                    host.swipe(words.get(1));
                    break;
                case "enter":
                    host.enter(words.get(1));
                    break;
                case "back":
                    host.back();
                    break;
                case "wait":
                    // wait and screen fall through to the settle and print below, which lets
                    // pending work run and shows the screen again.
                    break;
                case "screen":
                    break;
                case "shot":
                    shot(host, words.get(1));
                    break;
                case "toast":
                    System.out.print(host.toasts());
                    // continue skips the settle and the screen print; an sms line with only a
                    // phone does the same.
                    continue;
                case "sms":
                    String code = AppHost.server().lastSmsCode(words.get(1));
                    System.out.println("sms code for " + words.get(1) + ": " + code);
                    if (words.size() < 3) {
                        continue;
                    }
                    host.type(words.get(2), code); // "sms phone idName" also types the code there
                    break;
                default:
                    throw new IllegalArgumentException("unknown line: " + line);
            }
            host.settle();
            System.out.println(host.screen());
        }
    }

    private static Intent intent(List<String> words) throws ClassNotFoundException {
        String name = words.get(1);
        // A name with a dot is taken as a full class name; a bare name is looked up by
        // findActivity.
        String cls = name.contains(".") ? name : findActivity(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(cls));
        for (String extra : words.subList(2, words.size())) {
            // Each extra splits at its first '=', so a value may itself hold '='. count:int=5 puts
            // int 5 under count, flag:bool=true puts true under flag, and any other key stays a
            // String.
            int eq = extra.indexOf('=');
            String key = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    private static String findActivity(String simpleName) {
        String base = "com.syterex.medicalapparatus.";
        // Packages are tried in this order and the first class that loads wins, so a name found in
        // two packages resolves to the earlier one.
        for (String pkg : new String[]{"", "activity.", "uikit.business.session.activity.", "wxapi."}) {
            try {
                Class.forName(base + pkg + simpleName);
                return base + pkg + simpleName;
            } catch (ClassNotFoundException ignored) {
                // next package
            }
        }
        throw new IllegalArgumentException("no activity " + simpleName);
    }

    private static List<String> words(String line) {
        List<String> words = new ArrayList<>();
        // A token is either a double-quoted run, kept without its quotes, or a run of non-spaces:
        // click "a b" gives [click, a b].
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        // "type id some text" keeps the rest of the line as the text
        if (words.size() > 3 && words.get(0).equals("type")) {
            // type login_phone_edit hello world gives [type, login_phone_edit, hello world],
            // because the text after the id's first occurrence becomes one word.
            String rest = line.substring(line.indexOf(words.get(1)) + words.get(1).length()).trim();
            if (rest.startsWith("\"") && rest.endsWith("\"")) {
                rest = rest.substring(1, rest.length() - 1);
            }
            words = new ArrayList<>(words.subList(0, 2));
            words.add(rest);
        }
        return words;
    }

    private static void shot(AppHost host, String file) throws Exception {
        List<View> windows = AppHost.windows();
        // The last window is taken as the topmost, such as an open dialog; the activity's decor
        // fixes the bitmap size and is drawn first.
        View root = windows.get(windows.size() - 1).getRootView();
        View decor = host.current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // A different top window is drawn over the decor at its own screen position; any part past
        // the decor's size is cut off.
        if (root != decor) {
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
