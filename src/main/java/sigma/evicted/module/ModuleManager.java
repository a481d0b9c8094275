package sigma.evicted.module;

import com.google.common.collect.ImmutableClassToInstanceMap;

import io.github.nevalackin.homoBus.Listener;
import io.github.nevalackin.homoBus.annotations.EventLink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import sigma.evicted.Evicted;
import sigma.evicted.event.impl.KeyPressEvent;
import sigma.evicted.module.impl.combat.AntiBot;
import sigma.evicted.module.impl.combat.AutoClicker;
import sigma.evicted.module.impl.combat.Crits;
import sigma.evicted.module.impl.combat.JumpReset;
import sigma.evicted.module.impl.combat.KillAura;
import sigma.evicted.module.impl.combat.SprintReset;
import sigma.evicted.module.impl.combat.Velo;
import sigma.evicted.module.impl.esp.ChestESP;
import sigma.evicted.module.impl.esp.ESP;
import sigma.evicted.module.impl.esp.Indicators;
import sigma.evicted.module.impl.misc.AntiDesync;
import sigma.evicted.module.impl.misc.AutoLogin;
import sigma.evicted.module.impl.misc.AutoPlay;
import sigma.evicted.module.impl.misc.Disabler;
import sigma.evicted.module.impl.misc.KillSults;
import sigma.evicted.module.impl.misc.MemoryFix;
import sigma.evicted.module.impl.misc.NoJumpDelay;
import sigma.evicted.module.impl.misc.SmoothZoom;
import sigma.evicted.module.impl.movement.NoSlow;
import sigma.evicted.module.impl.movement.Speed;
import sigma.evicted.module.impl.movement.Sprint;
import sigma.evicted.module.impl.movement.Step;
import sigma.evicted.module.impl.movement.TargetStrafe;
import sigma.evicted.module.impl.player.AntiAim;
import sigma.evicted.module.impl.player.AntiVoid;
import sigma.evicted.module.impl.player.Blink2;
import sigma.evicted.module.impl.player.ChestStealer;
import sigma.evicted.module.impl.player.FakePlayer;
import sigma.evicted.module.impl.player.Fucker;
import sigma.evicted.module.impl.player.InvManager;
import sigma.evicted.module.impl.player.InventoryMove;
import sigma.evicted.module.impl.player.NoFall;
import sigma.evicted.module.impl.player.NoRotate;
import sigma.evicted.module.impl.player.PingSpoof;
import sigma.evicted.module.impl.player.Scaffold2;
import sigma.evicted.module.impl.player.Timer;
import sigma.evicted.module.impl.player.TimerBoost;
import sigma.evicted.module.impl.visuals.Animations;
import sigma.evicted.module.impl.visuals.BlockOutline;
import sigma.evicted.module.impl.visuals.Camera;
import sigma.evicted.module.impl.visuals.Crosshair;
import sigma.evicted.module.impl.visuals.DamageParticles;
import sigma.evicted.module.impl.visuals.EnchantGlint;
import sigma.evicted.module.impl.visuals.FullBright;
import sigma.evicted.module.impl.visuals.Hitmarkers;
import sigma.evicted.module.impl.visuals.Hud;
import sigma.evicted.module.impl.visuals.NoScoreboard;
import sigma.evicted.module.impl.visuals.SessionStats;
import sigma.evicted.module.impl.visuals.TargetHUD;
import sigma.evicted.module.impl.visuals.TimeChanger;

public final class ModuleManager {
    private static String[] encodedStrings;
    private static String[] decodedStrings;
	private static int[] variableIntegers;
    private final ImmutableClassToInstanceMap<Module> instanceMap;
    static {
    	loadEncodedStrings();
        decodeBlowfishStrings();
    }

    private static void initIntConstants() {
    	variableIntegers = new int[50 + 1];
    	variableIntegers[0] = (0xb ^ 0x12) << " ".length();
    	variableIntegers[1] = (0x1a ^ 0x53 ^ (9 ^ 0x22) << " ".length()) << " ".length()
    			& ((163 + 126 - 235 + 131 ^ (0x15 ^ 0x46) << " ".length()) << " ".length() ^ -" ".length());
    	variableIntegers[2] = " ".length();
    	variableIntegers[3] = " ".length() << " ".length();
    	variableIntegers[4] = "   ".length();
    	variableIntegers[5] = " ".length() << (" ".length() << " ".length());
    	variableIntegers[6] = 0x7a ^ 0x7f;
    	variableIntegers[7] = "   ".length() << " ".length();
    	variableIntegers[8] = 0x44 ^ 0x43;
    	variableIntegers[9] = " ".length() << "   ".length();
    	variableIntegers[10] = (0x20 ^ 0xf) << (" ".length() << " ".length()) ^ 98 + 31 - 15 + 67;
    	variableIntegers[11] = (165 + 37 - 77 + 72 ^ "   ".length() << ("   ".length() << " ".length())) << " ".length();
    	variableIntegers[12] = 0x1b ^ 0x10;
    	variableIntegers[13] = "   ".length() << (" ".length() << " ".length());
    	variableIntegers[14] = 0xaf ^ 0xa2;
    	variableIntegers[15] = (0x2d ^ 0x64 ^ (0x32 ^ 0x15) << " ".length()) << " ".length();
    	variableIntegers[16] = 0x63 ^ 0x6c;
    	variableIntegers[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    	variableIntegers[18] = 0x64 ^ 0x75;
    	variableIntegers[19] = (0x42 ^ 0x4b) << " ".length();
    	variableIntegers[20] = 0x18 ^ 0xb;
    	variableIntegers[21] = (0x87 ^ 0x82) << (" ".length() << " ".length());
    	variableIntegers[22] = 0x24 ^ 0x5f ^ (0x67 ^ 0x50) << " ".length();
    	variableIntegers[23] = (0xa8 ^ 0xa3) << " ".length();
    	variableIntegers[24] = (0x1e ^ 0xd) << (" ".length() << " ".length()) ^ (0xfe ^ 0xa5);
    	variableIntegers[25] = "   ".length() << "   ".length();
    	variableIntegers[26] = 0x4e ^ 0x57;
    	variableIntegers[27] = (0x9d ^ 0x90) << " ".length();
    	variableIntegers[28] = " ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x85 ^ 0x8e);
    	variableIntegers[29] = (0x31 ^ 0x36) << (" ".length() << " ".length());
    	variableIntegers[30] = 0xac ^ 0xb1;
    	variableIntegers[31] = (0x22 ^ 0x75 ^ (0xca ^ 0xc1) << "   ".length()) << " ".length();
    	variableIntegers[32] = 0x2a ^ 0x35;
    	variableIntegers[33] = " ".length() << (46 + 64 - -26 + 33 ^ (0xbd ^ 0x96) << (" ".length() << " ".length()));
    	variableIntegers[34] = 0xb5 ^ 0x94;
    	variableIntegers[35] = (0x6f ^ 0x7e) << " ".length();
    	variableIntegers[36] = 0xbf ^ 0x9c;
    	variableIntegers[37] = ((0x73 ^ 0x60) << " ".length() ^ (0x59 ^ 0x76)) << (" ".length() << " ".length());
    	variableIntegers[38] = 7 ^ 0x22;
    	variableIntegers[39] = (145 + 50 - 156 + 118 ^ (0xb ^ 0x4c) << " ".length()) << " ".length();
    	variableIntegers[40] = 49 + 71 - 73 + 98 ^ (0x59 ^ 2) << " ".length();
    	variableIntegers[41] = ((0x7d ^ 0x7a) << (" ".length() << (" ".length() << " ".length())) ^ (0x57 ^ 0x22))
    			<< "   ".length();
    	variableIntegers[42] = 0xed ^ 0xc4;
    	variableIntegers[43] = (52 + 140 - 150 + 103 ^ (0x6e ^ 0x4f) << (" ".length() << " ".length())) << " ".length();
    	variableIntegers[44] = 0x4c ^ 0x67;
    	variableIntegers[45] = (14 + 41 - 43 + 119 ^ (0x90 ^ 0x81) << "   ".length()) << (" ".length() << " ".length());
    	variableIntegers[46] = 0xaf ^ 0x82;
    	variableIntegers[47] = (0xbb ^ 0xac) << " ".length();
    	variableIntegers[48] = (0xa9 ^ 0xb6) << " ".length() ^ (0x7c ^ 0x6d);
    	variableIntegers[49] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
    	variableIntegers[50] = (0x36 ^ 0x4d) << " ".length() ^ 176 + 195 - 276 + 104;
    }
    // The encoded strings are stored in the class's source file name, between 'ä' and 'ü', separated by 'ö'
    private static void loadEncodedStrings() {
    	initIntConstants();
    	final String fileName= new Exception().getStackTrace()[variableIntegers[1]].getFileName();
		final String betweenBrackets = fileName.substring(fileName.indexOf("ä")+variableIntegers[2], fileName.lastIndexOf("ü"));
		encodedStrings=betweenBrackets.split("ö");
    }
    private ImmutableClassToInstanceMap<Module> putInInstanceMap(Module... modules) {
        ImmutableClassToInstanceMap.Builder<Module> modulesBuilder = ImmutableClassToInstanceMap.builder();
        Arrays.stream(modules).forEach(module -> modulesBuilder.put((Class<Module>) module.getClass(), module));
        return modulesBuilder.build();
    }

    public void postInit() {
    	getModules().forEach(Module::resetPropertyValues);
    }

    private static void decodeBlowfishStrings() {
        decodedStrings = new String[variableIntegers[3]];
    	decodedStrings[variableIntegers[1]] = decodeXorString(encodedStrings[variableIntegers[1]], encodedStrings[variableIntegers[2]]);
    	decodedStrings[variableIntegers[2]] = decryptBlowfishString(encodedStrings[variableIntegers[3]], encodedStrings[variableIntegers[4]]);
    	encodedStrings=null;
    }
    
    private static String decodeXorString(String enc, String key) {
    	enc=new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    	StringBuilder sb = new StringBuilder();
        char[] key_a = key.toCharArray();
        int i = variableIntegers[1];
        for (char c : enc.toCharArray())
        	sb.append((char) (c ^ key_a[i++ % key_a.length]));
        return sb.toString();
    }
    
    private static String decryptBlowfishString(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
            		.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");

        	Cipher des = Cipher.getInstance("Blowfish");
            des.init(variableIntegers[3], keySpec);
            
            return new String(des.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    public <T extends Module> T getModule(Class<T> moduleClass) {
        return this.instanceMap.getInstance(moduleClass);
    }

    public Module getModule(String label) {
        return getModules().stream().filter(module -> module.getLabel().replaceAll(decodedStrings[variableIntegers[1]], decodedStrings[variableIntegers[2]]).equalsIgnoreCase(label)).findFirst().orElse(null);
    }

    public static <T extends Module> T getInstance(Class<T> clazz) {
        ModuleManager moduleManager = Evicted.getInstance().getModuleManager();
        return moduleManager.getModule(clazz);
    }

    public Collection<Module> getModules() {
        return this.instanceMap.values();
    }

    public List<Module> getModulesForCategory(ModuleCategory category) {
        return getModules().stream()
                .filter(module -> module.getCategory() == category ? variableIntegers[2] != 0 : variableIntegers[1] != 0)
                .collect(Collectors.toList());
    }

    @EventLink
    public final Listener<KeyPressEvent> onKeyPress = event -> {
        int keyPressed = event.getKey();
        for (Module module : getModules()) {
            int moduleBind = module.getKey();
            if (moduleBind == 0 || moduleBind != keyPressed) continue;
            module.toggle();
        }
    };

    public ModuleManager() {
        this.instanceMap = this.putInInstanceMap(
                new Sprint(),
                new Speed(),
                new Step(),
                new NoSlow(),
                new TargetStrafe(),
                new AutoClicker(),
                new JumpReset(),
                new KillAura(),
                new AntiBot(),
                new Crits(),
                new SprintReset(),
                new Velo(),
                new Hud(),
                new FullBright(),
                new ChestESP(),
                new ESP(),
                new Animations(),
                new Camera(),
                new Indicators(),
                new BlockOutline(),
                new Crosshair(),
                new Hitmarkers(),
                new EnchantGlint(),
                new NoScoreboard(),
                new DamageParticles(),
                new TargetHUD(),
                new SessionStats(),
                new MemoryFix(),
                new TimeChanger(),
                new Disabler(),
                new AutoLogin(),
                new AntiDesync(),
                new KillSults(),
                new AutoPlay(),
                new NoJumpDelay(),
                new SmoothZoom(),
                new InventoryMove(),
                new TimerBoost(),
                new NoRotate(),
                new PingSpoof(),
                new AntiAim(),
                new FakePlayer(),
                new NoFall(),
                new InvManager(),
                new ChestStealer(),
                new Fucker(),
                new AntiVoid(),
                new Timer(),
                new Blink2(),
                new Scaffold2()
        );
        this.getModules().forEach(Module::reflectProperties);
        this.getModules().forEach(Module::resetPropertyValues);

        Evicted.getInstance().getEventBus().subscribe(this);
    }
}
