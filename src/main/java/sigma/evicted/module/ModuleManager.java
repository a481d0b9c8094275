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
	private static int[] intConstants;
    private final ImmutableClassToInstanceMap<Module> instanceMap;
    static {
    	loadEncodedStrings();
        decodeStrings();
    }

    private static void initIntConstants() {
    	intConstants = new int[50 + 1];
    	intConstants[0] = (0xb ^ 0x12) << " ".length();
    	intConstants[1] = (0x1a ^ 0x53 ^ (9 ^ 0x22) << " ".length()) << " ".length()
    			& ((163 + 126 - 235 + 131 ^ (0x15 ^ 0x46) << " ".length()) << " ".length() ^ -" ".length());
    	intConstants[2] = " ".length();
    	intConstants[3] = " ".length() << " ".length();
    	intConstants[4] = "   ".length();
    	intConstants[5] = " ".length() << (" ".length() << " ".length());
    	intConstants[6] = 0x7a ^ 0x7f;
    	intConstants[7] = "   ".length() << " ".length();
    	intConstants[8] = 0x44 ^ 0x43;
    	intConstants[9] = " ".length() << "   ".length();
    	intConstants[10] = (0x20 ^ 0xf) << (" ".length() << " ".length()) ^ 98 + 31 - 15 + 67;
    	intConstants[11] = (165 + 37 - 77 + 72 ^ "   ".length() << ("   ".length() << " ".length())) << " ".length();
    	intConstants[12] = 0x1b ^ 0x10;
    	intConstants[13] = "   ".length() << (" ".length() << " ".length());
    	intConstants[14] = 0xaf ^ 0xa2;
    	intConstants[15] = (0x2d ^ 0x64 ^ (0x32 ^ 0x15) << " ".length()) << " ".length();
    	intConstants[16] = 0x63 ^ 0x6c;
    	intConstants[17] = " ".length() << (" ".length() << (" ".length() << " ".length()));
    	intConstants[18] = 0x64 ^ 0x75;
    	intConstants[19] = (0x42 ^ 0x4b) << " ".length();
    	intConstants[20] = 0x18 ^ 0xb;
    	intConstants[21] = (0x87 ^ 0x82) << (" ".length() << " ".length());
    	intConstants[22] = 0x24 ^ 0x5f ^ (0x67 ^ 0x50) << " ".length();
    	intConstants[23] = (0xa8 ^ 0xa3) << " ".length();
    	intConstants[24] = (0x1e ^ 0xd) << (" ".length() << " ".length()) ^ (0xfe ^ 0xa5);
    	intConstants[25] = "   ".length() << "   ".length();
    	intConstants[26] = 0x4e ^ 0x57;
    	intConstants[27] = (0x9d ^ 0x90) << " ".length();
    	intConstants[28] = " ".length() << (" ".length() << (" ".length() << " ".length())) ^ (0x85 ^ 0x8e);
    	intConstants[29] = (0x31 ^ 0x36) << (" ".length() << " ".length());
    	intConstants[30] = 0xac ^ 0xb1;
    	intConstants[31] = (0x22 ^ 0x75 ^ (0xca ^ 0xc1) << "   ".length()) << " ".length();
    	intConstants[32] = 0x2a ^ 0x35;
    	intConstants[33] = " ".length() << (46 + 64 - -26 + 33 ^ (0xbd ^ 0x96) << (" ".length() << " ".length()));
    	intConstants[34] = 0xb5 ^ 0x94;
    	intConstants[35] = (0x6f ^ 0x7e) << " ".length();
    	intConstants[36] = 0xbf ^ 0x9c;
    	intConstants[37] = ((0x73 ^ 0x60) << " ".length() ^ (0x59 ^ 0x76)) << (" ".length() << " ".length());
    	intConstants[38] = 7 ^ 0x22;
    	intConstants[39] = (145 + 50 - 156 + 118 ^ (0xb ^ 0x4c) << " ".length()) << " ".length();
    	intConstants[40] = 49 + 71 - 73 + 98 ^ (0x59 ^ 2) << " ".length();
    	intConstants[41] = ((0x7d ^ 0x7a) << (" ".length() << (" ".length() << " ".length())) ^ (0x57 ^ 0x22))
    			<< "   ".length();
    	intConstants[42] = 0xed ^ 0xc4;
    	intConstants[43] = (52 + 140 - 150 + 103 ^ (0x6e ^ 0x4f) << (" ".length() << " ".length())) << " ".length();
    	intConstants[44] = 0x4c ^ 0x67;
    	intConstants[45] = (14 + 41 - 43 + 119 ^ (0x90 ^ 0x81) << "   ".length()) << (" ".length() << " ".length());
    	intConstants[46] = 0xaf ^ 0x82;
    	intConstants[47] = (0xbb ^ 0xac) << " ".length();
    	intConstants[48] = (0xa9 ^ 0xb6) << " ".length() ^ (0x7c ^ 0x6d);
    	intConstants[49] = "   ".length() << (" ".length() << (" ".length() << " ".length()));
    	intConstants[50] = (0x36 ^ 0x4d) << " ".length() ^ 176 + 195 - 276 + 104;
    }
    // The encoded strings are stored in the class's source file name, between 'ä' and 'ü', separated by 'ö'
    private static void loadEncodedStrings() {
    	initIntConstants();
    	final String fileName= new Exception().getStackTrace()[intConstants[1]].getFileName();
		final String betweenBrackets = fileName.substring(fileName.indexOf("ä")+intConstants[2], fileName.lastIndexOf("ü"));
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

    private static void decodeStrings() {
        decodedStrings = new String[intConstants[3]];
    	decodedStrings[intConstants[1]] = decodeXorString(encodedStrings[intConstants[1]], encodedStrings[intConstants[2]]);
    	decodedStrings[intConstants[2]] = decryptBlowfishString(encodedStrings[intConstants[3]], encodedStrings[intConstants[4]]);
    	encodedStrings=null;
    }
    
    private static String decodeXorString(String enc, String key) {
    	enc=new String(Base64.getDecoder().decode(enc.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
    	StringBuilder sb = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = intConstants[1];
        for (char c : enc.toCharArray())
        	sb.append((char) (c ^ keyChars[i++ % keyChars.length]));
        return sb.toString();
    }
    
    private static String decryptBlowfishString(String encrypted, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
            		.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");

        	Cipher des = Cipher.getInstance("Blowfish");
            des.init(intConstants[3], keySpec);
            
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
        return getModules().stream().filter(module -> module.getLabel().replaceAll(decodedStrings[intConstants[1]], decodedStrings[intConstants[2]]).equalsIgnoreCase(label)).findFirst().orElse(null);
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
                .filter(module -> module.getCategory() == category ? intConstants[2] != 0 : intConstants[1] != 0)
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
