/*
 * Builds and shows an in-app update prompt driven by a remote JSON configuration.
 * fetchRemoteConfig skips its work while a stored hour interval has not yet passed, and otherwise
 * starts a JsonFetchTask with a URL. processConfig picks one configuration block from the fetched
 * object and fills its gaps from a defaults block. It then stores an interval and a timestamp, and
 * calls showUpdateDialog either directly or when shouldShowUpdate reports a new remote version.
 * onLaterClicked and onUpdateClicked call saveConfig when the dialog's checkbox is ticked. Keys,
 * preference file names, colours and labels are built at run time through decodeChars,
 * StringDecoder.decode and decrypt rather than written as literals.
 */
package androidx.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringProtectedV1;

/**
 * Class principale per il sistema di aggiornamento app con remote config
 */
public class Log {

    /**
     * Source values that decodeChars slices. Each call reads the half-open window from start to
     * end, so every index passed in must lie inside this array or an
     * ArrayIndexOutOfBoundsException is thrown.
     */
    private static short[] decodeTable = {};

    /**
     * Ricava i caratteri dalla tabella applicando una chiave XOR
     */
    static String decodeChars(int start, int end, int key) {
        // The window length is end minus start. The calls in this class pass windows six entries
        // wide, such as 0 to 6 or 6 to 12, so each yields six characters. If end is below start,
        // the array size is negative and NegativeArraySizeException is thrown.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            // short XOR int gives an int, and the char cast keeps only its low 16 bits, so a key
            // below 65536 is applied in full. Applying the same key twice restores the original
            // value, because (x ^ k) ^ k equals x.
            chars[i] = (char)(decodeTable[start + i] ^ key);
        }
        return new String(chars);
    }

    /**
     * Decripta una stringa con algoritmo XOR multiplo
     */
    static String decrypt(String input) {
        // Each character is transformed on its own, with the rule chosen by its position modulo 4,
        // so the output always has the same length as the input.
        StringBuilder result = new StringBuilder();
        char[] chars = input.toCharArray();

        // Only the low 16 bits of each key reach the result because of the char cast. That makes
        // the three keys behave as 0x51FE, 0x6360 and 0x47AD.
        int key1 = 0x46f251fe;
        int key2 = 0x87f66360;
        int key3 = 0x7e2347ad;

        // Worked example for the input "AB": position 0 gives 0x41 ^ 0x51FE = 0x51BF, and position
        // 1 gives 0x42 ^ 0x6360 = 0x6322. Position 2 would use the third key, and position 3 the
        // bit flip.
        for (int i = 0; i < chars.length; i++) {
            // Selezione della chiave in base all'indice
            switch (i % 4) {
                case 0:
                    result.append((char) (chars[i] ^ key1));
                    break;
                case 1:
                    result.append((char) (chars[i] ^ key2));
                    break;
                case 2:
                    result.append((char) (chars[i] ^ key3));
                    break;
                // Positions 3, 7, 11 and so on use no key. The ~ operator flips every bit and the
                // cast keeps 16 of them, so 'A' (0x41) becomes 0xFFBE.
                default:
                    // Negazione bit a bit
                    result.append((char) (~chars[i]));
                    break;
            }
        }

        // An empty input skips the loop and returns an empty string.
        return result.toString();
    }

    /**
     * Elabora la configurazione remota e mostra il dialogo di aggiornamento se necessario
     */
    @StringProtectedV1
    static void processConfig(Context context, JSONObject jsonObject) {
        // config starts as the whole fetched object. The branches below may replace it with a
        // nested block, or leave it null.
        JSONObject config = jsonObject;
        decrypt(StringDecoder.decode(new byte[]{}, decodeChars(0, 6, 5414), false, false)).intern();
        decrypt(StringDecoder.decode(new byte[]{}, decodeChars(6, 12, 7035), 2.039572936E09)).intern();
        boolean showAlways;
        // When this flag is true, the root object itself is the configuration, and the dialog is
        // later shown without asking shouldShowUpdate.
        if (jsonObject.optBoolean(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(12, 18, 1645), false)).intern(), false)) {
            showAlways = true;
        } else {
            String packageName = context.getPackageName();
            // A top-level key equal to this app's package name selects a block meant only for this
            // package. That block bypasses the attempt counter below.
            if (jsonObject.has(packageName)) {
                // Configurazione specifica per questo pacchetto
                config = jsonObject.optJSONObject(packageName);
                showAlways = false;
            } else {
                decrypt(StringDecoder.decode(new byte[]{}, decodeChars(18, 24, 6783), -1.620725E09F)).intern();
                SharedPreferences prefs = context.getSharedPreferences(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(24, 30, 3009), false, false)).intern(), Context.MODE_PRIVATE);
                decrypt(StringDecoder.decode(new byte[]{}, decodeChars(30, 36, 6175), false, false)).intern();
                // The stored count defaults to 0, so the first call computes 1. Each call on this
                // path raises the count by one, with no reset in this method.
                int attempts = prefs.getInt(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(36, 42, 445), false)).intern(), 0) + 1;
                SharedPreferences.Editor editor = prefs.edit();
                decrypt(StringDecoder.decode(new byte[]{}, decodeChars(42, 48, 5365), -3.08660312E08)).intern();
                editor.putInt(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(48, 54, 865), false)).intern(), attempts);
                // The new count is written before the early return so that calls which return
                // early still advance it.
                editor.apply();
                // La configurazione generica viene usata solo dal terzo tentativo
                if (attempts < 3) {
                    // Trace: calls give attempts 1 and 2, which both return here. The third call
                    // gives 3 and continues, and so does every later call (4, 5 and so on).
                    return;
                }
                decrypt(StringDecoder.decode(new byte[]{}, decodeChars(54, 60, 1464), false)).intern();
                // From the third attempt on, a named sub-block of the root serves as the generic
                // configuration. A missing or non-object value leaves config null.
                config = jsonObject.optJSONObject(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(60, 66, 278), -1664028541L)).intern());
                showAlways = false;
            }
        }
        // A null config means none of the branches produced a block, so neither the preferences
        // nor the UI are touched.
        if (config != null) {
            decrypt(StringDecoder.decode(new byte[]{}, decodeChars(66, 72, 4513), 1845146939L)).intern();
            // The defaults block is always read from the root object, even when config is a nested
            // block.
            JSONObject defaults = jsonObject.optJSONObject(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(72, 78, 5649), false, false)).intern());
            // Completa la configurazione con i valori mancanti
            if (defaults != null) {
                Iterator<String> keys = defaults.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Only keys absent from config are copied, so values set in the chosen block
                    // win over defaults. When showAlways is set, config is the root itself, so
                    // defaults are merged into the fetched object in place.
                    if (!config.has(key)) {
                        try {
                            // A failing put is swallowed, and that key is simply left out.
                            config.put(key, defaults.opt(key));
                        } catch (Exception e) {
                        }
                    }
                }
            }
            decrypt(StringDecoder.decode(new byte[]{}, decodeChars(78, 84, 7333), true)).intern();
            // The interval defaults to 0. fetchRemoteConfig waits only when the hour count it
            // reads is above 0.
            int interval = config.optInt(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(84, 90, 6887), 1.9116997E09F)).intern(), 0);
            decrypt(StringDecoder.decode(new byte[]{}, decodeChars(90, 96, 386), -32037)).intern();
            SharedPreferences.Editor editor = context.getSharedPreferences(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(96, 102, 1338), -1.638367444E09)).intern(), Context.MODE_PRIVATE).edit();
            decrypt(StringDecoder.decode(new byte[]{}, decodeChars(102, 108, 4035), true)).intern();
            editor.putInt(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(108, 114, 3292), 1991280173L)).intern(), interval);
            decrypt(StringDecoder.decode(new byte[]{}, decodeChars(114, 120, 4244), true)).intern();
            // The write time is saved next to the interval, so a later wait can be measured from
            // this moment.
            editor.putLong(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(120, 126, 3801), 7.42684543E08)).intern(), System.currentTimeMillis());
            editor.apply();
            // Both branches open the same dialog. The only difference is whether shouldShowUpdate
            // is consulted first.
            if (showAlways) {
                showUpdateDialog(context, config);
            } else if (shouldShowUpdate(context, config)) {
                showUpdateDialog(context, config);
            }
        }
    }

    /**
     * Verifica se deve mostrare la notifica di aggiornamento
     */
    @StringProtectedV1
    static boolean shouldShowUpdate(Context context, JSONObject jsonObject) {
        String k1 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(126, 132, 2274), -32565));
        k1.intern();
        // A missing remote version code reads as 0, which can never beat an installed code above 0
        // on its own.
        int remoteVersionCode = jsonObject.optInt(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(132, 138, 374), 9.65260326E08)).intern(), 0);
        String k2 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(138, 144, 6283), 31415));
        k2.intern();
        // A missing remote version name reads as "". That differs from any non-empty installed
        // name, so the name test alone can report an update.
        String remoteVersionName = jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(144, 150, 8812), -25380)).intern(), "");

        // Versione attuale dell'app
        int currentVersionCode = 0;
        String currentVersionName = "";

        try {
            // getPackageInfo can throw for an unknown package. The catch below then leaves the
            // installed code at 0 and the name at "".
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            currentVersionCode = packageInfo.versionCode;
            // A null versionName is replaced with "" so the equals comparison below never sees
            // null.
            currentVersionName = packageInfo.versionName != null ? packageInfo.versionName : "";
        } catch (Exception e) {
            // Ignora l'errore e procedi con i valori predefiniti
        }

        // Se la versione remota è più recente o diversa, abbiamo un aggiornamento
        if (remoteVersionCode > currentVersionCode || !remoteVersionName.equals(currentVersionName)) {
            // Carica le ultime versioni salvate
            SharedPreferences prefs = context.getSharedPreferences(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(150, 156, 1097), 339925104L)).intern(), Context.MODE_PRIVATE);
            decrypt(StringDecoder.decode(new byte[]{}, decodeChars(156, 162, 7838), 1814275071L)).intern();
            // The saved code and name default to 0 and "", so before anything is saved only a
            // remote pair of exactly 0 and "" counts as already seen.
            int lastNotifiedVersionCode = prefs.getInt(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(162, 168, 4653), 1.2356122E09F)).intern(), 0);
            decrypt(StringDecoder.decode(new byte[]{}, decodeChars(168, 174, 8703), true)).intern();
            String lastNotifiedVersionName = prefs.getString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(174, 180, 1917), 1.0832293E09F)).intern(), "");

            // Verifica se è uguale all'ultima versione salvata
            if (remoteVersionCode == lastNotifiedVersionCode && remoteVersionName.equals(lastNotifiedVersionName)) {
                // Both the code and the name must match the saved pair to suppress the prompt. A
                // change in either one lets it through.
                return false;
            }

            // Example: installed 12 "1.2", remote 13 "1.3", saved 12 "1.2" gives true. The same
            // remote pair with saved 13 "1.3" gives false.
            return true;
        }
        // Reached when the remote code is not higher and the names match, for example installed 12
        // "1.2" against remote 12 "1.2" or 10 "1.2".
        return false;
    }

    /**
     * Salva la versione se la checkbox è selezionata e chiude il dialogo
     */
    static void onLaterClicked(CheckBox checkBox, Context context, JSONObject jsonObject, Dialog dialog) {
        // The checkbox is null when the update is forced. In that case, and when it is unticked,
        // nothing is saved.
        if (checkBox != null && checkBox.isChecked()) {
            saveConfig(context, jsonObject);
        }
        // The dialog is dismissed on every path, whether or not the version was saved.
        dialog.dismiss();
    }

    /**
     * Controlla la disponibilità di aggiornamenti dall'URL di remote config
     */
    @StringProtectedV1
    public static void fetchRemoteConfig(Context context) {
        String k = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(264, 270, 7521), 6.0895635E08F));
        k.intern();

        // This preference file provides the hour interval and the last-check time that decide
        // whether a fetch happens now.
        SharedPreferences prefs = context.getSharedPreferences(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(270, 276, 4642), 2152)).intern(), Context.MODE_PRIVATE);
        decrypt(StringDecoder.decode(new byte[]{}, decodeChars(276, 282, 1953), false, false)).intern();
        // The hour count defaults to 0, which skips the waiting check entirely and fetches on
        // every call.
        int intervalHours = prefs.getInt(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(282, 288, 1323), 1.3826382E09F)).intern(), 0);

        // Se è impostato un intervallo, attende che sia trascorso dall'ultimo controllo
        if (intervalHours > 0) {
            decrypt(StringDecoder.decode(new byte[]{}, decodeChars(300, 306, 8011), 1.368145485E09)).intern();
            // A missing timestamp reads as 0, so the elapsed time is the whole epoch time and the
            // first check always passes.
            long lastCheck = prefs.getLong(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(306, 312, 9729), 6.73542E08F)).intern(), 0L);

            // Calcola la durata di attesa in millisecondi (intervallo in ore)
            long waitTimeMillis = intervalHours * 3600000L;

            // Se non è trascorso abbastanza tempo dall'ultimo controllo, non eseguire il controllo
            if (System.currentTimeMillis() - lastCheck < waitTimeMillis) {
                // intervalHours times 3600000L is computed in long, so large hour counts do not
                // overflow int. Example: 6 hours gives 21,600,000 ms, so a check made 2 hours
                // after the stored time returns here.
                return;
            }
        }

        // Crea una nuova istanza di JsonFetchTask per ogni chiamata
        k = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(288, 294, 1874), true)).intern();
        // This URL is passed unchanged to JsonFetchTask.
        String url = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(294, 300, 667), true, false)).intern();
        // A fresh task is built on each call, since an AsyncTask instance can be executed only
        // once.
        JsonFetchTask task = new JsonFetchTask(context, url);
        // The task receives no arguments, because the URL already went in through the constructor.
        task.execute(new String[0]);
    }

    /**
     * Salva la versione se la checkbox è selezionata, apre il link dalla configurazione e chiude il dialogo
     */
    @StringProtectedV1
    static void onUpdateClicked(CheckBox checkBox, Context context, JSONObject jsonObject, Dialog dialog) {
        // Saving happens before the link is opened, so a failing startActivity cannot prevent it.
        if (checkBox != null && checkBox.isChecked()) {
            saveConfig(context, jsonObject);
        }
        try {
            decrypt(StringDecoder.decode(new byte[]{}, decodeChars(180, 186, 8228), 1.769093747E09)).intern();
            String action = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(186, 192, 8437), 1.482610405E09)).intern();
            // The Intent action is computed at run time and not taken from the configuration.
            Intent intent = new Intent(action);
            decrypt(StringDecoder.decode(new byte[]{}, decodeChars(192, 198, 9130), -17593)).intern();
            // The target URI comes from the configuration, and a missing value parses as an empty
            // URI.
            intent.setData(Uri.parse(jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(198, 204, 5291), -1474708305L)).intern(), "")));
            // startActivity can throw, for example when no activity handles the intent. The catch
            // below swallows that.
            context.startActivity(intent);
        } catch (Exception e) {
        }
        // The dialog is dismissed whether or not the link opened.
        dialog.dismiss();
    }

    /**
     * Salva la configurazione nelle preferenze
     */
    @StringProtectedV1
    static void saveConfig(Context context, JSONObject jsonObject) {
        String k1 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(204, 210, 3892), -7.11116658E08));
        k1.intern();
        // The editor is opened before any value is read, so the code and name below go into the
        // same preference file.
        SharedPreferences.Editor editor = context.getSharedPreferences(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(210, 216, 3690), -4.221624E08F)).intern(), Context.MODE_PRIVATE).edit();
        String k2 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(216, 222, 8692), 5.4556854E08));
        k2.intern();
        // A missing remote code is saved as 0.
        int versionCode = jsonObject.optInt(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(222, 228, 5616), -2.823365E08F)).intern(), 0);
        String k3 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(228, 234, 6716), false, true));
        k3.intern();
        // A missing remote name is saved as "".
        String versionName = jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(234, 240, 9464), -1.441679218E09)).intern(), "");
        String k4 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(240, 246, 9241), false));
        k4.intern();
        String k5 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(246, 252, 1609), false));
        k5.intern();
        // The version code is stored under the key computed just above it.
        editor.putInt(k5, versionCode);
        String k6 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(252, 258, 5219), 3.28735504E08));
        k6.intern();
        String k7 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(258, 264, 715), true));
        k7.intern();
        // The version name is stored alongside the code, so a later comparison can check both
        // together.
        editor.putString(k7, versionName);
        // apply writes in the background, so a read made right after this call still sees the new
        // values in memory.
        editor.apply();
    }

    /**
     * Mostra il dialogo di notifica
     */
    @StringProtectedV1
    public static void showNoticeDialog(Context context, String themeColor, Dialog parentDialog) {
        // Creazione di un Dialog personalizzato
        final Dialog dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView. Moving it after the content is set
        // makes the platform throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Rendi lo sfondo del dialog trasparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Layout principale
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // setPadding takes raw pixels, so this padding looks smaller on denser screens.
        mainLayout.setPadding(48, 48, 48, 48);

        // Sfondo con bordi arrotondati
        GradientDrawable shape = new GradientDrawable();
        String k1 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(312, 318, 4010), -1.97634372E09));
        k1.intern();
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, and so does
        // the themeColor stroke below.
        shape.setColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(318, 324, 5904), 5153)).intern()));
        shape.setCornerRadius(40);
        // The stroke, the title and the close button all share themeColor, so a single bad value
        // breaks the whole dialog.
        shape.setStroke(3, Color.parseColor(themeColor)); // Bordo con il colore del tema
        mainLayout.setBackground(shape);

        // Titolo
        TextView titleView = new TextView(context);
        String k2 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(324, 330, 3184), -1.556662563E09));
        k2.intern();
        // The title text is computed at run time and not taken from the caller.
        titleView.setText(k2);
        titleView.setTextColor(Color.parseColor(themeColor));
        titleView.setTextSize(22);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(0, 0, 0, 20);
        mainLayout.addView(titleView);

        // Contenitore con sfondo diverso per il messaggio
        LinearLayout messageContainer = new LinearLayout(context);
        messageContainer.setOrientation(LinearLayout.VERTICAL);
        messageContainer.setPadding(30, 30, 30, 30);

        // Sfondo per il contenitore del messaggio
        GradientDrawable messageShape = new GradientDrawable();
        String k3 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(330, 336, 7589), 8.78829968E08));
        k3.intern();
        messageShape.setColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(336, 342, 8981), 1.1023631E09F)).intern()));
        messageShape.setCornerRadius(20);
        messageContainer.setBackground(messageShape);

        // Testo del messaggio - suddiviso in più righe
        String[] messageLines = new String[6];
        decrypt(StringDecoder.decode(new byte[]{}, decodeChars(342, 348, 1496), true)).intern();
        String k4 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(348, 354, 2098), true));
        k4.intern();
        // The six slots are filled in order, and the loop below renders them top to bottom.
        messageLines[0] = k4;
        decrypt(StringDecoder.decode(new byte[]{}, decodeChars(354, 360, 2802), false, true)).intern();
        String k5 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(360, 366, 8238), -17336));
        k5.intern();
        messageLines[1] = k5;
        decrypt(StringDecoder.decode(new byte[]{}, decodeChars(366, 372, 4856), -2.56217757E08)).intern();
        String k6 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(372, 378, 5525), -22341));
        k6.intern();
        messageLines[2] = k6;
        String k7 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(378, 384, 3058), true, true));
        k7.intern();
        messageLines[3] = k7;
        decrypt(StringDecoder.decode(new byte[]{}, decodeChars(384, 390, 944), 1.6070616E09F)).intern();
        String k8 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(390, 396, 2115), false, true));
        k8.intern();
        messageLines[4] = k8;
        decrypt(StringDecoder.decode(new byte[]{}, decodeChars(396, 402, 3014), -9.923907E07F)).intern();
        String k9 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(402, 408, 2984), 1.975075621E09));
        k9.intern();
        messageLines[5] = k9;

        // Aggiungi ogni riga di testo al contenitore
        for (int i = 0; i < messageLines.length; i++) {
            // Each line gets its own TextView with the same colour and size. Adding more lines
            // only needs a larger array and more assignments.
            TextView lineView = new TextView(context);
            lineView.setText(messageLines[i]);
            String k10 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(408, 414, 874), 5.8894317E08F));
            k10.intern();
            lineView.setTextColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(414, 420, 4826), -9.703915E08F)).intern()));
            lineView.setTextSize(14);
            // The bottom padding of 10 px is the only spacing between the lines.
            lineView.setPadding(0, 0, 0, 10); // Personalizzazione del padding tra le righe
            messageContainer.addView(lineView);
        }

        mainLayout.addView(messageContainer);

        // Bottone di chiusura
        Button closeButton = new Button(context);
        String k11 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(420, 426, 3356), -393371102L));
        k11.intern();
        closeButton.setText(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(426, 432, 4625), true, false)).intern());
        GradientDrawable buttonShape = new GradientDrawable();
        buttonShape.setCornerRadius(10);
        // The button fill uses the theme colour, and a computed colour is set as its text colour
        // below.
        buttonShape.setColor(Color.parseColor(themeColor)); // Bottone con il colore del tema
        closeButton.setBackground(buttonShape);
        String k12 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(432, 438, 8314), false));
        k12.intern();
        closeButton.setTextColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(438, 444, 4615), -1.5574353E09F)).intern()));
        closeButton.setTypeface(Typeface.DEFAULT_BOLD);

        // Impostazione dei margini per il bottone
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A 30 px top margin separates the button from the message box.
        buttonParams.setMargins(0, 30, 0, 0);
        closeButton.setLayoutParams(buttonParams);

        // Azione del bottone per chiudere il dialog
        DialogDismissListener listener = new DialogDismissListener(dialog, parentDialog);
        // One DialogDismissListener instance, which also receives parentDialog, serves as both the
        // button's click listener and the dialog's dismiss listener.
        closeButton.setOnClickListener(listener);
        dialog.setOnDismissListener(listener);

        mainLayout.addView(closeButton);

        // Imposta il layout personalizzato
        dialog.setContentView(mainLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The content fills the window in both directions, unlike the update dialog, which wraps
        // its height.
        dialog.show();
    }

    /**
     * Mostra il dialogo di aggiornamento disponibile
     */
    @StringProtectedV1
    static void showUpdateDialog(Context context, JSONObject jsonObject) {
        // Seleziona a caso il colore del tema
        Random random = new Random();
        // nextInt(6) yields 0 to 5. Values 3, 4 and 5 each pick a different colour, while 0, 1 and
        // 2 keep the default, so the default appears half the time.
        int colorIndex = random.nextInt(6);

        // This default stays in effect for the switch's default branch.
        String themeColor = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(444, 450, 1783), false)).intern();

        switch (colorIndex) {
            case 3:
                String k1 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(618, 624, 6329), false));
                k1.intern();
                themeColor = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(624, 630, 4978), -929961251L)).intern();
                break;
            case 4:
                String k2 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(630, 636, 1171), 26393));
                k2.intern();
                themeColor = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(636, 642, 4277), true, false)).intern();
                break;
            case 5:
                String k3 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(642, 648, 6463), -1327));
                k3.intern();
                themeColor = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(648, 654, 7085), false, true)).intern();
                break;
            default:
                break;
        }

        String k = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(450, 456, 8620), -770221133L));
        k.intern();

        // Recupera se l'aggiornamento è forzato dal JSON
        boolean updateForced = jsonObject.optBoolean(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(456, 462, 7671), true)).intern(), false);
        String k6 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(462, 468, 8053), true, true));
        k6.intern();
        // This text becomes the label of the main update button. A missing value leaves the button
        // blank.
        String buttonText = jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(468, 474, 6567), -1.088457975E09)).intern(), "");

        // Creazione di un Dialog personalizzato
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Se l'update è forzato, il dialog non può essere chiuso
        dialog.setCancelable(!updateForced);
        // Outside touches never close the dialog. setCancelable only controls whether Back can
        // close it, and that is off when the update is forced.
        dialog.setCanceledOnTouchOutside(false);

        // Rendi lo sfondo del dialog trasparente
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Layout principale
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Raw pixel padding, as with the other setPadding calls in this class.
        mainLayout.setPadding(40, 40, 40, 40);

        // Sfondo con bordi arrotondati
        GradientDrawable shape = new GradientDrawable();
        String k7 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(474, 480, 7119), true));
        k7.intern();
        shape.setColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(480, 486, 2171), false, true)).intern()));
        shape.setCornerRadius(40);
        // The border takes the random theme colour, so it can differ between showings.
        shape.setStroke(3, Color.parseColor(themeColor)); // Bordo con il colore del tema
        mainLayout.setBackground(shape);

        // Layout per icona e titolo
        LinearLayout headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER_VERTICAL);

        // Icona dell'app
        ImageView iconView = new ImageView(context);
        try {
            // Failure leaves the ImageView empty but still sized, keeping the header layout
            // intact.
            Drawable appIcon = context.getPackageManager().getApplicationIcon(context.getPackageName());
            iconView.setImageDrawable(appIcon);
        } catch (Exception ignored) {
            // Nessuna icona se non è disponibile
        }

        // Dimensione personalizzata per l'icona (65dp)
        int iconSize = (int) (65 * context.getResources().getDisplayMetrics().density + 0.5f);
        // Example: at density 2.75, 65 times 2.75 plus 0.5 gives 179.25, which truncates to 179
        // px. Adding 0.5 turns the truncation into rounding.
        headerLayout.addView(iconView, iconSize, iconSize);

        // Layout per titolo e versione
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.setPadding(20, 0, 0, 0);

        // Titolo preso dal JSON
        TextView titleView = new TextView(context);
        String k8 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(486, 492, 4601), 2.3733149E08F));
        k8.intern();
        // The title comes straight from the configuration, and a missing value leaves it blank.
        titleView.setText(jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(492, 498, 7137), false, false)).intern(), ""));
        titleView.setTextColor(Color.parseColor(themeColor));
        titleView.setTextSize(22);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleContainer.addView(titleView);

        // Versione corrente dell'app
        String k9 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(498, 504, 3060), 2.0370524E09F));
        k9.intern();
        // This fallback version text is shown only when the package lookup below fails.
        String currentVersion = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(504, 510, 2655), -1716660087L)).intern();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The installed version name replaces the fallback when the lookup succeeds.
            currentVersion = packageInfo.versionName;
        } catch (Exception e) {
            // Ignora l'errore e mostra una versione predefinita
        }

        // Nome dell'app
        String k10 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(510, 516, 4083), -133048962L));
        k10.intern();
        // This fallback label is used only if reading the application label throws.
        String appInfo = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(516, 522, 4535), 25)).intern();
        try {
            appInfo = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
        } catch (Exception e) {
            // Ignora l'errore e usa il nome predefinito
        }

        // Accorcia il nome dell'app se è composto da più di due parti
        appInfo = appInfo.trim();
        String k11 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(522, 528, 1017), true));
        k11.intern();
        // The label is trimmed first, so leading or trailing whitespace does not produce empty
        // parts.
        String[] parts = appInfo.split(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(528, 534, 6713), 1.8807425E09F)).intern());
        // Example: a label that splits into three parts keeps only the first two, rejoined with
        // the separator below. One or two parts are left as they are.
        if (parts.length > 2) {
            // Usa solo le prime due parti
            String k12 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(534, 540, 4461), -67825010L));
            k12.intern();
            appInfo = parts[0] + decrypt(StringDecoder.decode(new byte[]{}, decodeChars(540, 546, 5858), -9.70986658E08)).intern() + parts[1];
        }

        // This separator sits between the app label and the version in the info line.
        String k13 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(546, 552, 8877), true, true)).intern();
        StringBuilder combinedInfo = new StringBuilder(appInfo);
        combinedInfo.append(k13);
        combinedInfo.append(currentVersion);

        // Aggiungi il testo opzionale dal JSON
        String lastUpdate = jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(552, 558, 8945), -1231936418L)).intern(), "");
        // The extra text and its separator are appended only when the configuration supplies a
        // non-empty value.
        if (!lastUpdate.isEmpty()) {
            String k15 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(558, 564, 4812), -3871)).intern();
            combinedInfo.append(k15).append(lastUpdate);
        }

        String combinedText = combinedInfo.toString();

        TextView infoView = new TextView(context);
        String k16 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(564, 570, 4095), false, false));
        k16.intern();
        infoView.setTextColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(570, 576, 763), 5540)).intern()));
        infoView.setTextSize(13);
        infoView.setText(combinedText);

        // Azione al click sul testo informativo
        infoView.setOnClickListener(new OpenAppSettingsClickListener(context));

        // The info line carries its own click listener, OpenAppSettingsClickListener, built from
        // the context.
        titleContainer.addView(infoView);

        headerLayout.addView(titleContainer);
        mainLayout.addView(headerLayout);

        // Scrollview con tutti i contenuti
        ScrollView scrollView = new ScrollView(context);
        // The scroll area has a fixed height of 165 dp, truncated to pixels. At density 2.75 that
        // is 453.75, so 453 px, however much content it holds.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int)(165 * context.getResources().getDisplayMetrics().density));
        scrollParams.setMargins(0, 30, 0, 30);
        scrollView.setLayoutParams(scrollParams);

        // Container per i dettagli della versione con sfondo proprio
        LinearLayout detailsContainer = new LinearLayout(context);
        detailsContainer.setOrientation(LinearLayout.VERTICAL);
        detailsContainer.setPadding(25, 25, 25, 25);

        // Sfondo per il container dei dettagli
        GradientDrawable detailsShape = new GradientDrawable();
        // The details box has its own fill colour and rounded corners, separate from the outer
        // shape.
        detailsShape.setColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(576, 582, 4963), 24549)).intern()));
        detailsShape.setCornerRadius(20);
        detailsContainer.setBackground(detailsShape);
        detailsContainer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Array dei dettagli della versione dal JSON
        String k17 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(582, 588, 2549), 1762802902L));
        k17.intern();
        // A missing or non-array value gives null, and the bullet list is skipped.
        JSONArray detalles = jsonObject.optJSONArray(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(588, 594, 3159), 20184)).intern());
        if (detalles != null) {
            // Each array entry becomes one horizontal row holding a bullet in the theme colour and
            // the entry's text.
            for (int i = 0; i < detalles.length(); i++) {
                LinearLayout detailLayout = new LinearLayout(context);

                TextView bulletPoint = new TextView(context);
                String k18 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(594, 600, 5115), 2.1363936E09F));
                k18.intern();
                bulletPoint.setText(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(600, 606, 3236), false, true)).intern());
                bulletPoint.setTextColor(Color.parseColor(themeColor));
                bulletPoint.setTextSize(14);
                detailLayout.addView(bulletPoint);

                // Testo del dettaglio
                TextView detailText = new TextView(context);
                // optString on an index returns "" for a missing value, so the row still appears
                // with empty text.
                detailText.setText(detalles.optString(i));
                String k19 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(606, 612, 8808), true, false));
                k19.intern();
                detailText.setTextColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(612, 618, 7949), -7.011757E08F)).intern()));
                detailText.setTextSize(13);
                detailText.setPadding(0, 0, 0, 6);

                detailLayout.addView(detailText);

                detailsContainer.addView(detailLayout);
            }
        }

        // Sezione opzionale con testo scorrevole dal JSON
        String k20 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(654, 660, 7135), false));
        k20.intern();
        // The section is added only for non-empty text.
        String tecnicalInfo = jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(660, 666, 1575), true, true)).intern(), "");
        if (!tecnicalInfo.isEmpty()) {
            // Titolo della sezione
            TextView tecnicalTitle = new TextView(context);
            String k21 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(666, 672, 3944), 1.257906138E09));
            k21.intern();
            tecnicalTitle.setText(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(672, 678, 3140), 1.5383334E09F)).intern());
            tecnicalTitle.setTextColor(Color.parseColor(themeColor));
            tecnicalTitle.setTextSize(16);
            tecnicalTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tecnicalTitle.setPadding(0, 20, 0, 0);
            detailsContainer.addView(tecnicalTitle);

            // Testo della sezione
            TextView tecnicalText = new TextView(context);
            tecnicalText.setText(tecnicalInfo);
            String k23 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(678, 684, 2022), true));
            k23.intern();
            tecnicalText.setTextColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(684, 690, 5273), 6141)).intern()));
            tecnicalText.setTextSize(13);
            tecnicalText.setPadding(0, 10, 0, 0);
            // At most five lines are visible, and this text scrolls inside its own box within the
            // outer ScrollView.
            tecnicalText.setMaxLines(5);
            tecnicalText.setMovementMethod(ScrollingMovementMethod.getInstance()); // Abilita lo scroll
            tecnicalText.setVerticalScrollBarEnabled(true); // Mostra la barra di scorrimento verticale
            detailsContainer.addView(tecnicalText);
        }

        // Informazioni aggiuntive dal JSON
        String k24 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(690, 696, 2312), 12647));
        k24.intern();
        // An empty or missing value skips the title, subtitle and text of this section together.
        String additionalInfo = jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(696, 702, 6666), 10939)).intern(), "");
        if (!additionalInfo.isEmpty()) {
            // Titolo della sezione aggiuntiva
            TextView additionalTitle = new TextView(context);
            String k25 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(702, 708, 8504), 6778));
            k25.intern();
            additionalTitle.setText(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(708, 714, 8681), true, true)).intern());
            additionalTitle.setTextColor(Color.parseColor(themeColor));
            additionalTitle.setTextSize(16);
            additionalTitle.setTypeface(Typeface.DEFAULT_BOLD);
            additionalTitle.setPadding(0, 30, 0, 0);
            detailsContainer.addView(additionalTitle);

            // Sottotitolo della sezione aggiuntiva
            TextView additionalSubtitle = new TextView(context);
            String k27 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(714, 720, 1052), true));
            k27.intern();
            additionalSubtitle.setText(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(720, 726, 6136), -702194905L)).intern());
            String k28 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(726, 732, 8850), true, true));
            k28.intern();
            additionalSubtitle.setTextColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(732, 738, 6744), 1404466639L)).intern()));
            additionalSubtitle.setTextSize(14);
            additionalSubtitle.setTypeface(Typeface.DEFAULT_BOLD);
            additionalSubtitle.setPadding(0, 10, 0, 0);
            detailsContainer.addView(additionalSubtitle);

            // Testo delle informazioni aggiuntive
            TextView additionalText = new TextView(context);
            additionalText.setText(additionalInfo);
            additionalText.setTextSize(13);
            // Web URLs in the text become links, and LinkMovementMethod makes them clickable.
            additionalText.setAutoLinkMask(Linkify.WEB_URLS);
            additionalText.setMovementMethod(LinkMovementMethod.getInstance());
            additionalText.setPadding(0, 0, 0, 30);
            detailsContainer.addView(additionalText);
        }

        // Informazioni di contatto supporto dal JSON
        String k30 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(738, 744, 8257), 1.9571424E09F));
        k30.intern();
        // The support section follows the same pattern, appearing only for non-empty text with web
        // links clickable.
        String supportInfo = jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(744, 750, 2984), false, false)).intern(), "");
        if (!supportInfo.isEmpty()) {
            // Titolo della sezione supporto
            TextView supportTitle = new TextView(context);
            String k31 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(750, 756, 7298), 30995));
            k31.intern();
            supportTitle.setText(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(756, 762, 3985), false, true)).intern());
            String k32 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(762, 768, 1188), -29897));
            k32.intern();
            supportTitle.setTextColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(768, 774, 6489), 1.4422995E09F)).intern()));
            supportTitle.setTextSize(14);
            supportTitle.setTypeface(Typeface.DEFAULT_BOLD);
            supportTitle.setPadding(0, 10, 0, 0);
            detailsContainer.addView(supportTitle);

            // Testo delle info di supporto
            TextView supportText = new TextView(context);
            supportText.setText(supportInfo);
            supportText.setTextSize(13);
            supportText.setAutoLinkMask(Linkify.WEB_URLS);
            supportText.setMovementMethod(LinkMovementMethod.getInstance());
            supportText.setPadding(0, 0, 0, 30);
            detailsContainer.addView(supportText);
        }

        // Sezione con titolo e testo dal JSON
        String k33 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(774, 780, 7155), 1.902403E08F));
        k33.intern();
        // This value is used only as the section title, and only if the text read next is
        // non-empty. An empty title then shows a blank heading.
        String emailInfo = jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(780, 786, 418), true, true)).intern(), "");
        String k34 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(786, 792, 2479), 1.9881208E08F));
        k34.intern();
        String emailMainInfo = jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(792, 798, 6451), -1502378297L)).intern(), "");
        // The whole section depends on the second value alone.
        if (!emailMainInfo.isEmpty()) {
            // Titolo della sezione
            TextView supportTitle = new TextView(context);
            supportTitle.setText(emailInfo);
            String k35 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(798, 804, 9748), -1.988748463E09));
            k35.intern();
            supportTitle.setTextColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(804, 810, 3640), 1.507299961E09)).intern()));
            supportTitle.setTextSize(14);
            supportTitle.setTypeface(Typeface.DEFAULT_BOLD);
            supportTitle.setPadding(0, 10, 0, 0);
            detailsContainer.addView(supportTitle);

            // Testo della sezione
            TextView supportText = new TextView(context);
            supportText.setText(emailMainInfo);
            supportText.setTextSize(13);
            supportText.setAutoLinkMask(Linkify.WEB_URLS);
            supportText.setMovementMethod(LinkMovementMethod.getInstance());
            supportText.setPadding(0, 0, 0, 30);
            detailsContainer.addView(supportText);
        }

        scrollView.addView(detailsContainer);
        mainLayout.addView(scrollView);

        // Checkbox (solo se non è forzato)
        CheckBox postpone = null;

        // A forced update gets no checkbox row. postpone then stays null, and the click handlers
        // receive that null.
        if (!updateForced) {
            LinearLayout checkboxContainer = new LinearLayout(context);
            checkboxContainer.setOrientation(LinearLayout.HORIZONTAL);
            checkboxContainer.setGravity(Gravity.CENTER_VERTICAL);

            // The ticked state of this checkbox is what decides, in onLaterClicked and
            // onUpdateClicked, whether saveConfig runs.
            postpone = new CheckBox(context);
            String k36 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(810, 816, 1093), 1430267502L));
            k36.intern();
            postpone.setText(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(816, 822, 4772), 1.755363E09F)).intern());
            String k38 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(822, 828, 5847), false));
            k38.intern();
            postpone.setTextColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(828, 834, 3479), -2.28959727E08)).intern()));
            postpone.setTextSize(12);
            // The checkbox mark is tinted with the theme colour to match the other accents.
            postpone.setButtonTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
            // Zero width with weight 1 makes the checkbox take all free space, which pushes the
            // clickable text to the right end.
            postpone.setLayoutParams(new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f));
            checkboxContainer.addView(postpone);

            // Testo cliccabile
            TextView remindLater = new TextView(context);
            String k39 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(834, 840, 8235), true));
            k39.intern();
            remindLater.setText(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(840, 846, 4893), 1.255565336E09)).intern());
            remindLater.setTextColor(Color.parseColor(themeColor));
            remindLater.setTextSize(12);
            remindLater.setPadding(0, 0, 10, 0);

            // Intercetta il click sul testo
            remindLater.setOnClickListener(new HideDialogClickListener(context, themeColor, dialog));

            // HideDialogClickListener gets the theme colour and this dialog, and is attached to
            // the text beside the checkbox.
            checkboxContainer.addView(remindLater);

            mainLayout.addView(checkboxContainer);
        }

        // Layout per i bottoni
        LinearLayout buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setPadding(0, 20, 0, 0);

        // Bottone secondario (visibile solo se non forzato)
        if (!updateForced) {
            // The secondary button exists only for updates that are not forced.
            Button laterButton = new Button(context);
            String k40 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(846, 852, 318), false, true));
            k40.intern();
            // Its label comes from the configuration, and a missing value leaves it blank.
            laterButton.setText(jsonObject.optString(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(852, 858, 3838), 1.951918E09F)).intern(), ""));
            GradientDrawable laterShape = new GradientDrawable();
            laterShape.setCornerRadius(10);
            laterShape.setStroke(2, Color.parseColor(themeColor));
            laterShape.setColor(Color.TRANSPARENT);
            laterButton.setBackground(laterShape);
            laterButton.setTextColor(Color.parseColor(themeColor));
            laterButton.setTypeface(Typeface.DEFAULT_BOLD);

            // Impostazione dei margini per i bottoni
            LinearLayout.LayoutParams laterParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0f);
            // A 10 px right margin keeps it apart from the main button.
            laterParams.setMargins(0, 0, 10, 0);
            laterButton.setLayoutParams(laterParams);

            // Azione del bottone
            laterButton.setOnClickListener(new CheckBoxClickListener(postpone, context, jsonObject, dialog));
            buttonLayout.addView(laterButton);
        }

        // Bottone principale
        Button updateButton = new Button(context);
        updateButton.setText(buttonText);
        GradientDrawable updateShape = new GradientDrawable();
        updateShape.setCornerRadius(10);
        updateShape.setColor(Color.parseColor(themeColor));
        updateButton.setBackground(updateShape);
        String k41 = decrypt(StringDecoder.decode(new byte[]{}, decodeChars(858, 864, 8234), -652240273L));
        k41.intern();
        updateButton.setTextColor(Color.parseColor(decrypt(StringDecoder.decode(new byte[]{}, decodeChars(864, 870, 5800), true, false)).intern()));
        updateButton.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 splits the row equally with the secondary button. When the
        // update is forced, this button fills the row alone.
        updateButton.setLayoutParams(new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f));

        // Azione del bottone principale
        updateButton.setOnClickListener(new ConfirmClickListener(postpone, context, jsonObject, dialog));
        // ConfirmClickListener gets postpone, which may be null, matching the null check in
        // onUpdateClicked.
        buttonLayout.addView(updateButton);

        mainLayout.addView(buttonLayout);

        // Imposta il layout personalizzato
        dialog.setContentView(mainLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The height wraps the content, so the fixed-height scroll area mostly sets the dialog's
        // size.
        dialog.show();
    }
}
