package sigma.evicted.gui.altlogin;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ThreadLocalRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.util.Session;

import org.apache.commons.lang3.RandomStringUtils;
import org.json.JSONObject;

public class AltLogin extends GuiScreen {
    private static int[] constants;
    private static String[] encodedStrings;
    private static String[] strings;
    private PasswordTextField passwordTextField;
    private String username;
    private GuiTextField emailTextField;
    private String password;
    private GuiScreen parent;
    private String loginStatus;
    private LoginThread loginThread;
    private int clickCounter;

    public GuiScreen start(GuiScreen parent) {
        this.parent = parent;
        return this;
    }

    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        this.emailTextField.mouseClicked(mouseX, mouseY, mouseButton);
        this.passwordTextField.mouseClicked(mouseX, mouseY, mouseButton);
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }

    private static String decryptDes(String data, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), constants[20]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(constants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    // Table of numeric values (ids, layout sizes, indices) used throughout this screen
    private static void initConstants() {
        constants = new int[42];
        AltLogin.constants[0] = (36 ^ 41) << "   ".length() & ((0x8D ^ 0x80) << "   ".length() ^ -" ".length());
        AltLogin.constants[1] = 141 ^ 136;
        AltLogin.constants[2] = " ".length() << " ".length();
        AltLogin.constants[3] = (57 ^ 32) << " ".length() << " ".length();
        AltLogin.constants[4] = 0x66 ^ 0x51;
        AltLogin.constants[5] = (156 ^ 133) << "   ".length();
        AltLogin.constants[6] = (6 ^ 3) << " ".length() << " ".length();
        AltLogin.constants[7] = "   ".length() << " ".length();
        AltLogin.constants[8] = (56 ^ 37) << "   ".length() ^ 185 + 155 - 201 + 50;
        AltLogin.constants[9] = (102 + 110 - 193 + 118 << " ".length()) + (732 + 77 - 542 + 760) - (35 + 28 - -50 + 170) + (83 + 34 - -13 + 189);
        AltLogin.constants[10] = " ".length();
        AltLogin.constants[11] = (0x66 ^ 0x71) + (" ".length() << "   ".length()) - -(0x70 ^ 0x21) + (0x3d ^ 0x2a);
        AltLogin.constants[12] = "   ".length();
        AltLogin.constants[13] = 144 + 135 - 96 + 12;
        AltLogin.constants[14] = 111 + 54 - 93 + 153;
        AltLogin.constants[15] = (0xc2 ^ 0xab) << (" ".length() << " ".length());
        AltLogin.constants[16] = (0x3b ^ 0x7a) << (" ".length() << " ".length());
        AltLogin.constants[17] = " ".length() << " ".length() << " ".length();
        AltLogin.constants[18] = (0x17 ^ 0x12) << " ".length();
        AltLogin.constants[19] = 136 + 125 - 183 + 77 ^ (0x41 ^ 0x66) << (" ".length() << " ".length());
        AltLogin.constants[20] = " ".length() << "   ".length();
        AltLogin.constants[21] = 16 + 201 - 105 + 91 ^ (0x21 ^ 0x40) << " ".length();
        AltLogin.constants[22] = 0x84 ^ 0x8f;
        AltLogin.constants[23] = "   ".length() << (" ".length() << " ".length());
        AltLogin.constants[24] = 0x1d ^ 0x10;
        AltLogin.constants[25] = (0xc ^ 0x33 ^ (0xa9 ^ 0xae) << "   ".length()) << " ".length();
        AltLogin.constants[26] = (0x95 ^ 0x92) << (" ".length() << " ".length());
        AltLogin.constants[27] = 0x6b ^ 0x64;
        AltLogin.constants[28] = " ".length() << (" ".length() << (" ".length() << " ".length()));
        AltLogin.constants[29] = (0xbb ^ 0xb2) << (" ".length() << (" ".length() << " ".length())) ^ 33 + 57 - -24 + 15;
        AltLogin.constants[30] = ((0xc3 ^ 0x8c) << " ".length() ^ 40 + 43 - -24 + 44) << " ".length();
        AltLogin.constants[31] = 6 ^ 0x15;
        AltLogin.constants[32] = 0x2e ^ 0x3b;
        AltLogin.constants[33] = (0x27 ^ 0x2c) << " ".length();
        AltLogin.constants[34] = 173 + 138 - 267 + 143 ^ (0x1d ^ 0x36) << (" ".length() << " ".length());
        AltLogin.constants[35] = "   ".length() << "   ".length();
        AltLogin.constants[36] = (0x9e ^ 0x99) << (" ".length() << (" ".length() << " ".length())) ^ (0xec ^ 0x85);
        AltLogin.constants[37] = ("   ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x87 ^ 0xba)) << " ".length();
        AltLogin.constants[38] = 0x19 ^ 0x68 ^ (0xac ^ 0x99) << " ".length();
        AltLogin.constants[39] = (0x43 ^ 0x68) << " ".length() ^ (0x65 ^ 0x2e);
        AltLogin.constants[40] = (0x14 ^ 0x1b) << " ".length();
        AltLogin.constants[41] = " ".length() << " ".length() ^ (0x7e ^ 0x63);
    }

    // Encoded string pieces are read from this class's source file name
    private static void loadEncodedStrings() {
        String fileName = new Exception().getStackTrace()[constants[0]].getFileName();
        encodedStrings = fileName.substring(fileName.indexOf("") + AltLogin.constants[10], fileName.lastIndexOf("")).split("");
    }

    private void login() {
        this.loginThread = new LoginThread(this.username, this.password, AltLogin.constants[0] != 0, AltLogin.constants[0] != 0);
        this.loginThread.start();
    }

    @Override
    protected void actionPerformed(GuiButton guiButton) throws IOException {
        if (guiButton.id == AltLogin.constants[10]) {
            this.buttonLogin();
        }
        if (guiButton.id == AltLogin.constants[15]) {
            this.browserLogin();
        }
        if (guiButton.id == AltLogin.constants[9]) {
            loginToken(GuiScreen.getClipboardString());
        }
        if (guiButton.id == AltLogin.constants[12]) {
            this.clipBoardLogin();
        }
        if (guiButton.id == AltLogin.constants[17]) {
            this.mc.displayGuiScreen(this.parent);
        }
        if (guiButton.id == AltLogin.constants[7]) {
            String name;
            this.loginThread = new LoginThread(name = AltLogin.strings[AltLogin.constants[19]] + RandomStringUtils.random(AltLogin.constants[1], AltLogin.strings[AltLogin.constants[20]]), AltLogin.strings[AltLogin.constants[21]], AltLogin.constants[10] != 0, AltLogin.constants[0] != 0);
            this.loginThread.start();
            final Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            final StringSelection contents = new StringSelection(name);
            systemClipboard.setContents(contents, contents);
        }
    }

    private static String decryptCipher(final String s, final String key) {
        try {
            final SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init(AltLogin.constants[2], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void updateScreen() {
        this.emailTextField.updateCursorCounter();
        this.passwordTextField.updateCursorCounter();
        super.updateScreen();
    }

    public AltLogin(final GuiScreen parent) {
        this.loginStatus = AltLogin.strings[AltLogin.constants[0]];
        this.parent = parent;
    }

    private static String decodeXor(final String str, final String coded) {
        final String decodedStr = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder decodedStrBuilder = new StringBuilder();
        int codedIndex = AltLogin.constants[0];
        final char[] charArray = coded.toCharArray();
        for (char character : decodedStr.toCharArray()) {
            decodedStrBuilder.append((char)(character ^ charArray[codedIndex % charArray.length]));
            ++codedIndex;
        }
        return decodedStrBuilder.toString();
    }

    private void clipBoardLogin() {
        final String[] split = GuiScreen.getClipboardString().split(AltLogin.strings[AltLogin.constants[27]]);
        this.username = split[AltLogin.constants[0]];
        this.password = ((split.length > AltLogin.constants[10]) ? split[AltLogin.constants[10]] : AltLogin.strings[AltLogin.constants[28]]);
        this.login();
    }

    @Override
    public void initGui() {
        super.initGui();
        final ScaledResolution scaledResolution = new ScaledResolution(this.mc);
        this.emailTextField = new GuiTextField(AltLogin.constants[1], this.fontRendererObj, scaledResolution.getScaledWidth() / AltLogin.constants[2] - AltLogin.constants[3], AltLogin.constants[4], AltLogin.constants[5], AltLogin.constants[6]);
        this.passwordTextField = new PasswordTextField(AltLogin.constants[7], this.fontRendererObj, scaledResolution.getScaledWidth() / AltLogin.constants[2] - AltLogin.constants[3], AltLogin.constants[8], AltLogin.constants[5], AltLogin.constants[6]);
        this.emailTextField.setMaxStringLength(AltLogin.constants[9]);
        this.passwordTextField.setMaxStringLength(AltLogin.constants[9]);
        this.buttonList.add(new GuiButton(AltLogin.constants[10], scaledResolution.getScaledWidth() / AltLogin.constants[2] - AltLogin.constants[3], AltLogin.constants[11], AltLogin.constants[5], AltLogin.constants[6], AltLogin.strings[AltLogin.constants[10]]));
        this.buttonList.add(new GuiButton(AltLogin.constants[12], scaledResolution.getScaledWidth() / AltLogin.constants[2] - AltLogin.constants[3], AltLogin.constants[13], AltLogin.constants[5], AltLogin.constants[6], AltLogin.strings[AltLogin.constants[2]]));
        this.buttonList.add(new GuiButton(AltLogin.constants[7], scaledResolution.getScaledWidth() / AltLogin.constants[2] - AltLogin.constants[3], AltLogin.constants[14], AltLogin.constants[5], AltLogin.constants[6], AltLogin.strings[AltLogin.constants[12]]));
        this.buttonList.add(new GuiButton(AltLogin.constants[15], scaledResolution.getScaledWidth() / AltLogin.constants[2] - AltLogin.constants[3], AltLogin.constants[16], AltLogin.constants[5], AltLogin.constants[6], AltLogin.strings[AltLogin.constants[17]]));
        this.buttonList.add(new GuiButton(AltLogin.constants[9], AltLogin.constants[0], scaledResolution.getScaledHeight() - AltLogin.constants[6], AltLogin.constants[3], AltLogin.constants[6], AltLogin.strings[AltLogin.constants[1]]));
        this.buttonList.add(new GuiButton(AltLogin.constants[17], scaledResolution.getScaledWidth() / AltLogin.constants[2] - AltLogin.constants[3], scaledResolution.getScaledHeight() - scaledResolution.getScaledHeight() / AltLogin.constants[18], AltLogin.constants[5], AltLogin.constants[6], AltLogin.strings[AltLogin.constants[7]]));
    }

    @Override
    protected void keyTyped(final char typedChar, final int keyCode) throws IOException {
        if (keyCode == AltLogin.constants[26]) {
            this.buttonLogin();
        }
        this.emailTextField.textboxKeyTyped(typedChar, keyCode);
        this.passwordTextField.textboxKeyTyped(typedChar, keyCode);
        super.keyTyped(typedChar, keyCode);
    }

    static {
        initConstants();
        loadEncodedStrings();
        decodeStrings();
    }

    private static void decodeStrings() {
        (AltLogin.strings = new String[AltLogin.constants[38]])[AltLogin.constants[0]] = decodeXor(AltLogin.encodedStrings[AltLogin.constants[0]], AltLogin.encodedStrings[AltLogin.constants[10]]);
        AltLogin.strings[AltLogin.constants[10]] = decryptCipher(AltLogin.encodedStrings[AltLogin.constants[2]], AltLogin.encodedStrings[AltLogin.constants[12]]);
        AltLogin.strings[AltLogin.constants[2]] = decodeXor(AltLogin.encodedStrings[AltLogin.constants[17]], AltLogin.encodedStrings[AltLogin.constants[1]]);
        AltLogin.strings[AltLogin.constants[12]] = decryptDes(AltLogin.encodedStrings[AltLogin.constants[7]], AltLogin.encodedStrings[AltLogin.constants[19]]);
        AltLogin.strings[AltLogin.constants[17]] = decryptDes(AltLogin.encodedStrings[AltLogin.constants[20]], AltLogin.encodedStrings[AltLogin.constants[21]]);
        AltLogin.strings[AltLogin.constants[1]] = decodeXor(AltLogin.encodedStrings[AltLogin.constants[18]], AltLogin.encodedStrings[AltLogin.constants[22]]);
        AltLogin.strings[AltLogin.constants[7]] = decryptCipher(AltLogin.encodedStrings[AltLogin.constants[23]], AltLogin.encodedStrings[AltLogin.constants[24]]);
        AltLogin.strings[AltLogin.constants[19]] = decryptDes(AltLogin.encodedStrings[AltLogin.constants[25]], AltLogin.encodedStrings[AltLogin.constants[27]]);
        AltLogin.strings[AltLogin.constants[20]] = decodeXor(AltLogin.encodedStrings[AltLogin.constants[28]], AltLogin.encodedStrings[AltLogin.constants[29]]);
        AltLogin.strings[AltLogin.constants[21]] = decodeXor(AltLogin.encodedStrings[AltLogin.constants[30]], AltLogin.encodedStrings[AltLogin.constants[31]]);
        AltLogin.strings[AltLogin.constants[18]] = decodeXor(AltLogin.encodedStrings[AltLogin.constants[6]], AltLogin.encodedStrings[AltLogin.constants[32]]);
        AltLogin.strings[AltLogin.constants[22]] = decryptCipher(AltLogin.encodedStrings[AltLogin.constants[33]], AltLogin.encodedStrings[AltLogin.constants[34]]);
        AltLogin.strings[AltLogin.constants[23]] = decryptDes(AltLogin.encodedStrings[AltLogin.constants[35]], AltLogin.encodedStrings[AltLogin.constants[36]]);
        AltLogin.strings[AltLogin.constants[24]] = decryptCipher(AltLogin.encodedStrings[AltLogin.constants[37]], AltLogin.encodedStrings[AltLogin.constants[38]]);
        AltLogin.strings[AltLogin.constants[25]] = decryptDes(AltLogin.encodedStrings[AltLogin.constants[26]], AltLogin.encodedStrings[AltLogin.constants[39]]);
        AltLogin.strings[AltLogin.constants[27]] = decodeXor(AltLogin.encodedStrings[AltLogin.constants[40]], AltLogin.encodedStrings[AltLogin.constants[41]]);
        AltLogin.strings[AltLogin.constants[28]] = decryptDes("", "");
        AltLogin.strings[AltLogin.constants[29]] = decryptDes("", "");
        AltLogin.strings[AltLogin.constants[30]] = decodeXor("", "");
        AltLogin.strings[AltLogin.constants[31]] = decodeXor("", "");
        AltLogin.strings[AltLogin.constants[6]] = decryptDes("", "");
        AltLogin.strings[AltLogin.constants[32]] = decryptDes("", "");
        AltLogin.strings[AltLogin.constants[33]] = decryptDes("", "");
        AltLogin.strings[AltLogin.constants[34]] = decryptCipher("", "");
        AltLogin.strings[AltLogin.constants[35]] = decryptCipher("", "");
        AltLogin.strings[AltLogin.constants[36]] = decodeXor("", "");
        AltLogin.strings[AltLogin.constants[37]] = decryptDes("", "");
        AltLogin.encodedStrings = null;
    }

    private void browserLogin() {
        this.loginThread = new LoginThread(this.username, this.password, AltLogin.constants[0] != 0, AltLogin.constants[10] != 0);
        this.loginThread.start();
    }

    @Override
    public void drawScreen(final int mouseX, final int mouseY, final float partialTicks) {
        super.drawBackground(AltLogin.constants[0]);
        super.drawScreen(mouseX, mouseY, partialTicks);
        this.emailTextField.drawTextBox();
        this.passwordTextField.drawTextBox();
        final ScaledResolution scaledResolution = new ScaledResolution(this.mc);
        final int scaledWidth = scaledResolution.getScaledWidth();
        Color color = Color.green;
        this.fontRendererObj.drawStringWithShadow(AltLogin.strings[AltLogin.constants[18]], scaledWidth / 2.0f - this.fontRendererObj.getStringWidth(AltLogin.strings[AltLogin.constants[22]]) / 2.0f, 10.0f, Color.lightGray.getRGB());
        if (this.loginStatus.equals(AltLogin.strings[AltLogin.constants[23]])) {
            color = Color.gray;
        }
        if (this.loginThread != null) {
            this.loginStatus = this.loginThread.getStatus();
            color = this.loginThread.getColor();
        }
        this.fontRendererObj.drawStringWithShadow(this.loginStatus, scaledWidth / 2.0f - this.fontRendererObj.getStringWidth(this.loginStatus) / 2.0f, 22.0f, color.getRGB());
        if (this.emailTextField.isFocused()) {
            this.passwordTextField.setFocused(AltLogin.constants[0] != 0);
        }
        if (this.passwordTextField.isFocused()) {
            this.emailTextField.setFocused(AltLogin.constants[0] != 0);
        }
        if (this.emailTextField.getText().isEmpty() && !this.emailTextField.isFocused()) {
            this.fontRendererObj.drawStringWithShadow(AltLogin.strings[AltLogin.constants[24]], scaledWidth / 2.0f - 96.0f, 61.0f, Color.gray.getRGB());
        }
        if (this.passwordTextField.getText().isEmpty() && !this.passwordTextField.isFocused()) {
            this.fontRendererObj.drawStringWithShadow(AltLogin.strings[AltLogin.constants[25]], scaledWidth / 2.0f - 96.0f, 91.0f, Color.gray.getRGB());
        }
    }

    public static boolean loginToken(final String str) {
        URL url = null;
        try {
            url = new URL(AltLogin.strings[AltLogin.constants[30]]);
        }
        catch (MalformedURLException ex) {
            ex.printStackTrace();
        }
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection)url.openConnection();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        httpURLConnection.setRequestProperty(AltLogin.strings[AltLogin.constants[31]], AltLogin.strings[AltLogin.constants[6]] + str);
        httpURLConnection.setRequestProperty(AltLogin.strings[AltLogin.constants[32]], AltLogin.strings[AltLogin.constants[33]]);
        try {
            httpURLConnection.setRequestMethod(AltLogin.strings[AltLogin.constants[34]]);
        }
        catch (ProtocolException ex) {
            ex.printStackTrace();
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return AltLogin.constants[0] != 0;
        }
        String s = null;
        final StringBuilder sb = new StringBuilder();
        try {
            while ((s = bufferedReader.readLine()) != null) {
                sb.append(s);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return AltLogin.constants[0] != 0;
        }
        final String jsonString = sb.toString();
        final JSONObject jsonObject = new JSONObject(jsonString);
        final String username = jsonObject.getString(AltLogin.strings[AltLogin.constants[35]]);
        final String uuid = jsonObject.getString(AltLogin.strings[AltLogin.constants[36]]);
        Minecraft.getMinecraft().session = new Session(username, uuid, str, AltLogin.strings[AltLogin.constants[37]]);
        try {
            bufferedReader.close();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return AltLogin.constants[10] != 0;
    }

    private void buttonLogin() {
        if (this.emailTextField.getText().isEmpty() && this.passwordTextField.getText().isEmpty()) {
            // No credentials entered: log in with a random name
            final StringBuilder sb = new StringBuilder();
            final String string = AltLogin.strings[AltLogin.constants[29]];
            final int nextInt = ThreadLocalRandom.current().nextInt(AltLogin.constants[20], AltLogin.constants[28]);
            for (int i = AltLogin.constants[0]; i < nextInt; ++i) {
                sb.append(string.charAt(ThreadLocalRandom.current().nextInt(AltLogin.constants[0], string.length())));
            }
            this.username = String.valueOf(sb);
            this.password = this.passwordTextField.getText();
        }
        else {
            this.username = this.emailTextField.getText();
            this.password = this.passwordTextField.getText();
        }
        this.login();
    }
}
