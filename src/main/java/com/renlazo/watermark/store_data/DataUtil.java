/*
 * Converts between R.drawable constants and plain integer ids, in both directions, for sticker
 * drawables and mg drawables; two background methods return one fixed value whatever they receive.
 * Sticker drawables map into three numeric bands: 500, 12000 or 13000 plus the number in the
 * drawable's name. Mg drawables map to ids from 1 to 61. Each lookup is a single switch over a
 * preset default, so unmatched input never throws and yields that default. Each forward method and
 * its reverse form a pair that restores every drawable the pair lists. A last method hands one
 * ratio to the entries of two arrays on a NameArtClass.
 */
package com.renlazo.watermark.store_data;

import com.renlazo.watermark.R;

/**
 * Everything here is static and the class declares no fields, so no call depends on an earlier one
 * and callers need no particular order of calls. Each result depends only on the argument, or on
 * nothing at all for the two background methods. The forward and reverse tables are written out as
 * separate literal lists. Neither is derived from the other, so changing a mapping means editing
 * the matching switch in both methods of the pair, or the round trip breaks for that drawable.
 */
public class DataUtil
{





    /**
     * Returns the numeric sticker id for a sticker drawable by matching it against one case per
     * known drawable. The id is the number in the drawable's name plus a band base: 12000 for the
     * watermar_ group, 13000 for the watermark_sticker group and 500 for the na_cl group. So
     * watermar_57 gives 12057, watermark_sticker30 gives 13030 and na_cl100 gives 600. Any value
     * with no case returns 1. That includes 0, a negative number or a drawable from another family
     * such as mg2. getStickerResIdForId reverses every mapping made here.
     */
    public static int getStickerIDForResID(int stickerResId){
        // Returned when nothing matches. No case in this switch assigns 1, because the smallest id
        // produced is 501, so a result of 1 reliably signals an unrecognised argument. Passing
        // that 1 on to getStickerResIdForId does not restore the original value: 1 has no case
        // there and becomes R.drawable.na_cl40. A caller that must tell an unknown drawable apart
        // from a known one can therefore test for 1 before converting back.
        int stickerId = 1;
        // Case labels must be constant expressions, so every R.drawable value used below must be a
        // compile-time constant, and two labels with equal values would stop the class compiling.
        // At most one label can equal the argument, so the order of the cases has no effect on the
        // result. The groups below are interleaved: watermar_ 1 to 29, then watermark_sticker,
        // then the remaining watermar_, then na_cl. None of this changes any mapping.
        switch (stickerResId){
            // watermar_1 to watermar_29 map to 12001 to 12029, the number in the name plus 12000;
            // watermar_9, for instance, gives 12009. The rest of the 12000 band begins after the
            // watermark_sticker cases. Adding a new watermar_ drawable needs one case here and a
            // matching 12000-plus case in getStickerResIdForId. Without the second case, the
            // stored id would come back as na_cl40 instead of the new drawable.
            case R.drawable.watermar_1: stickerId=12001;break;
            case R.drawable.watermar_2: stickerId=12002;break;
            case R.drawable.watermar_3: stickerId=12003;break;
            case R.drawable.watermar_4: stickerId=12004;break;
            case R.drawable.watermar_5: stickerId=12005;break;
            case R.drawable.watermar_6: stickerId=12006;break;
            case R.drawable.watermar_7: stickerId=12007;break;
            case R.drawable.watermar_8: stickerId=12008;break;
            case R.drawable.watermar_9: stickerId=12009;break;
            case R.drawable.watermar_10: stickerId=12010;break;
            case R.drawable.watermar_11: stickerId=12011;break;
            case R.drawable.watermar_12: stickerId=12012;break;
            case R.drawable.watermar_13: stickerId=12013;break;
            case R.drawable.watermar_14: stickerId=12014;break;
            case R.drawable.watermar_15: stickerId=12015;break;
            case R.drawable.watermar_16: stickerId=12016;break;
            case R.drawable.watermar_17: stickerId=12017;break;
            case R.drawable.watermar_18: stickerId=12018;break;
            case R.drawable.watermar_19: stickerId=12019;break;
            case R.drawable.watermar_20: stickerId=12020;break;
            case R.drawable.watermar_21: stickerId=12021;break;
            case R.drawable.watermar_22: stickerId=12022;break;
            case R.drawable.watermar_23: stickerId=12023;break;
            case R.drawable.watermar_24: stickerId=12024;break;
            case R.drawable.watermar_25: stickerId=12025;break;
            case R.drawable.watermar_26: stickerId=12026;break;
            case R.drawable.watermar_27: stickerId=12027;break;
            case R.drawable.watermar_28: stickerId=12028;break;
            case R.drawable.watermar_29: stickerId=12029;break;
            // The 13000 band starts part-way, with watermark_sticker30 to watermark_sticker65
            // giving 13030 to 13065; watermark_sticker1 to 29 follow right after. Together they
            // cover watermark_sticker1 to watermark_sticker65 with no gap, and each id matches one
            // of the 13001 to 13065 cases in getStickerResIdForId. All these drawables therefore
            // survive a round trip: watermark_sticker42 goes to 13042, and 13042 goes back to
            // watermark_sticker42.
            case R.drawable.watermark_sticker30: stickerId=13030;break;
            case R.drawable.watermark_sticker31: stickerId=13031;break;
            case R.drawable.watermark_sticker32: stickerId=13032;break;
            case R.drawable.watermark_sticker33: stickerId=13033;break;
            case R.drawable.watermark_sticker34: stickerId=13034;break;
            case R.drawable.watermark_sticker35: stickerId=13035;break;
            case R.drawable.watermark_sticker36: stickerId=13036;break;
            case R.drawable.watermark_sticker37: stickerId=13037;break;
            case R.drawable.watermark_sticker38: stickerId=13038;break;
            case R.drawable.watermark_sticker39: stickerId=13039;break;
            case R.drawable.watermark_sticker40: stickerId=13040;break;
            case R.drawable.watermark_sticker41: stickerId=13041;break;
            case R.drawable.watermark_sticker42: stickerId=13042;break;
            case R.drawable.watermark_sticker43: stickerId=13043;break;
            case R.drawable.watermark_sticker44: stickerId=13044;break;
            case R.drawable.watermark_sticker45: stickerId=13045;break;
            case R.drawable.watermark_sticker46: stickerId=13046;break;
            case R.drawable.watermark_sticker47: stickerId=13047;break;
            case R.drawable.watermark_sticker48: stickerId=13048;break;
            case R.drawable.watermark_sticker49: stickerId=13049;break;
            case R.drawable.watermark_sticker50: stickerId=13050;break;
            case R.drawable.watermark_sticker51: stickerId=13051;break;
            case R.drawable.watermark_sticker52: stickerId=13052;break;
            case R.drawable.watermark_sticker53: stickerId=13053;break;
            case R.drawable.watermark_sticker54: stickerId=13054;break;
            case R.drawable.watermark_sticker55: stickerId=13055;break;
            case R.drawable.watermark_sticker56: stickerId=13056;break;
            case R.drawable.watermark_sticker57: stickerId=13057;break;
            case R.drawable.watermark_sticker58: stickerId=13058;break;
            case R.drawable.watermark_sticker59: stickerId=13059;break;
            case R.drawable.watermark_sticker60: stickerId=13060;break;
            case R.drawable.watermark_sticker61: stickerId=13061;break;
            case R.drawable.watermark_sticker62: stickerId=13062;break;
            case R.drawable.watermark_sticker63: stickerId=13063;break;
            case R.drawable.watermark_sticker64: stickerId=13064;break;
            case R.drawable.watermark_sticker65: stickerId=13065;break;
            // Lower half of the 13000 band: watermark_sticker1 to watermark_sticker29 give 13001
            // to 13029, so watermark_sticker7 gives 13000 + 7 = 13007. watermar_7 gives 12007, so
            // the same small number in two families still yields distinct ids. The highest
            // watermar_ number listed, 279, keeps the 12000 band below 13000, and the two bands
            // cannot meet while that holds.
            case R.drawable.watermark_sticker1: stickerId=13001;break;
            case R.drawable.watermark_sticker2: stickerId=13002;break;
            case R.drawable.watermark_sticker3: stickerId=13003;break;
            case R.drawable.watermark_sticker4: stickerId=13004;break;
            case R.drawable.watermark_sticker5: stickerId=13005;break;
            case R.drawable.watermark_sticker6: stickerId=13006;break;
            case R.drawable.watermark_sticker7: stickerId=13007;break;
            case R.drawable.watermark_sticker8: stickerId=13008;break;
            case R.drawable.watermark_sticker9: stickerId=13009;break;
            case R.drawable.watermark_sticker10: stickerId=13010;break;
            case R.drawable.watermark_sticker11: stickerId=13011;break;
            case R.drawable.watermark_sticker12: stickerId=13012;break;
            case R.drawable.watermark_sticker13: stickerId=13013;break;
            case R.drawable.watermark_sticker14: stickerId=13014;break;
            case R.drawable.watermark_sticker15: stickerId=13015;break;
            case R.drawable.watermark_sticker16: stickerId=13016;break;
            case R.drawable.watermark_sticker17: stickerId=13017;break;
            case R.drawable.watermark_sticker18: stickerId=13018;break;
            case R.drawable.watermark_sticker19: stickerId=13019;break;
            case R.drawable.watermark_sticker20: stickerId=13020;break;
            case R.drawable.watermark_sticker21: stickerId=13021;break;
            case R.drawable.watermark_sticker22: stickerId=13022;break;
            case R.drawable.watermark_sticker23: stickerId=13023;break;
            case R.drawable.watermark_sticker24: stickerId=13024;break;
            case R.drawable.watermark_sticker25: stickerId=13025;break;
            case R.drawable.watermark_sticker26: stickerId=13026;break;
            case R.drawable.watermark_sticker27: stickerId=13027;break;
            case R.drawable.watermark_sticker28: stickerId=13028;break;
            case R.drawable.watermark_sticker29: stickerId=13029;break;
            // Remaining 12000 band: from watermar_30 on, the pattern of number plus 12000
            // continues, so watermar_30 gives 12030 and watermar_150 gives 12150. These cases sit
            // after the watermark_sticker block, but every label is distinct, so their placement
            // changes no result. The block runs without a gap through watermar_210 and then
            // resumes at watermar_220.
            case R.drawable.watermar_30: stickerId=12030;break;
            case R.drawable.watermar_31: stickerId=12031;break;
            case R.drawable.watermar_32: stickerId=12032;break;
            case R.drawable.watermar_33: stickerId=12033;break;
            case R.drawable.watermar_34: stickerId=12034;break;
            case R.drawable.watermar_35: stickerId=12035;break;
            case R.drawable.watermar_36: stickerId=12036;break;
            case R.drawable.watermar_37: stickerId=12037;break;
            case R.drawable.watermar_38: stickerId=12038;break;
            case R.drawable.watermar_39: stickerId=12039;break;
            case R.drawable.watermar_40: stickerId=12040;break;
            case R.drawable.watermar_41: stickerId=12041;break;
            case R.drawable.watermar_42: stickerId=12042;break;
            case R.drawable.watermar_43: stickerId=12043;break;
            case R.drawable.watermar_44: stickerId=12044;break;
            case R.drawable.watermar_45: stickerId=12045;break;
            case R.drawable.watermar_46: stickerId=12046;break;
            case R.drawable.watermar_47: stickerId=12047;break;
            case R.drawable.watermar_48: stickerId=12048;break;
            case R.drawable.watermar_49: stickerId=12049;break;
            case R.drawable.watermar_50: stickerId=12050;break;
            case R.drawable.watermar_51: stickerId=12051;break;
            case R.drawable.watermar_52: stickerId=12052;break;
            case R.drawable.watermar_53: stickerId=12053;break;
            case R.drawable.watermar_54: stickerId=12054;break;
            case R.drawable.watermar_55: stickerId=12055;break;
            case R.drawable.watermar_56: stickerId=12056;break;
            case R.drawable.watermar_57: stickerId=12057;break;
            case R.drawable.watermar_58: stickerId=12058;break;
            case R.drawable.watermar_59: stickerId=12059;break;
            case R.drawable.watermar_60: stickerId=12060;break;
            case R.drawable.watermar_61: stickerId=12061;break;
            case R.drawable.watermar_62: stickerId=12062;break;
            case R.drawable.watermar_63: stickerId=12063;break;
            case R.drawable.watermar_64: stickerId=12064;break;
            case R.drawable.watermar_65: stickerId=12065;break;
            case R.drawable.watermar_66: stickerId=12066;break;
            case R.drawable.watermar_67: stickerId=12067;break;
            case R.drawable.watermar_68: stickerId=12068;break;
            case R.drawable.watermar_69: stickerId=12069;break;
            case R.drawable.watermar_70: stickerId=12070;break;
            case R.drawable.watermar_71: stickerId=12071;break;
            case R.drawable.watermar_72: stickerId=12072;break;
            case R.drawable.watermar_73: stickerId=12073;break;
            case R.drawable.watermar_74: stickerId=12074;break;
            case R.drawable.watermar_75: stickerId=12075;break;
            case R.drawable.watermar_76: stickerId=12076;break;
            case R.drawable.watermar_77: stickerId=12077;break;
            case R.drawable.watermar_78: stickerId=12078;break;
            case R.drawable.watermar_79: stickerId=12079;break;
            case R.drawable.watermar_80: stickerId=12080;break;
            case R.drawable.watermar_81: stickerId=12081;break;
            case R.drawable.watermar_82: stickerId=12082;break;
            case R.drawable.watermar_83: stickerId=12083;break;
            case R.drawable.watermar_84: stickerId=12084;break;
            case R.drawable.watermar_85: stickerId=12085;break;
            case R.drawable.watermar_86: stickerId=12086;break;
            case R.drawable.watermar_87: stickerId=12087;break;
            case R.drawable.watermar_88: stickerId=12088;break;
            case R.drawable.watermar_89: stickerId=12089;break;
            case R.drawable.watermar_90: stickerId=12090;break;
            case R.drawable.watermar_91: stickerId=12091;break;
            case R.drawable.watermar_92: stickerId=12092;break;
            case R.drawable.watermar_93: stickerId=12093;break;
            case R.drawable.watermar_94: stickerId=12094;break;
            case R.drawable.watermar_95: stickerId=12095;break;
            case R.drawable.watermar_96: stickerId=12096;break;
            case R.drawable.watermar_97: stickerId=12097;break;
            case R.drawable.watermar_98: stickerId=12098;break;
            case R.drawable.watermar_99: stickerId=12099;break;
            // Three-digit names keep the same rule: watermar_100 gives 12000 + 100 = 12100. The
            // band tops out at 12279 for watermar_279, still below 13001, so no id from this group
            // can equal one produced for a watermark_sticker drawable, and the reverse switch can
            // tell them apart.
            case R.drawable.watermar_100: stickerId=12100;break;
            case R.drawable.watermar_101: stickerId=12101;break;
            case R.drawable.watermar_102: stickerId=12102;break;
            case R.drawable.watermar_103: stickerId=12103;break;
            case R.drawable.watermar_104: stickerId=12104;break;
            case R.drawable.watermar_105: stickerId=12105;break;
            case R.drawable.watermar_106: stickerId=12106;break;
            case R.drawable.watermar_107: stickerId=12107;break;
            case R.drawable.watermar_108: stickerId=12108;break;
            case R.drawable.watermar_109: stickerId=12109;break;
            case R.drawable.watermar_110: stickerId=12110;break;
            case R.drawable.watermar_111: stickerId=12111;break;
            case R.drawable.watermar_112: stickerId=12112;break;
            case R.drawable.watermar_113: stickerId=12113;break;
            case R.drawable.watermar_114: stickerId=12114;break;
            case R.drawable.watermar_115: stickerId=12115;break;
            case R.drawable.watermar_116: stickerId=12116;break;
            case R.drawable.watermar_117: stickerId=12117;break;
            case R.drawable.watermar_118: stickerId=12118;break;
            case R.drawable.watermar_119: stickerId=12119;break;
            case R.drawable.watermar_120: stickerId=12120;break;
            case R.drawable.watermar_121: stickerId=12121;break;
            case R.drawable.watermar_122: stickerId=12122;break;
            case R.drawable.watermar_123: stickerId=12123;break;
            case R.drawable.watermar_124: stickerId=12124;break;
            case R.drawable.watermar_125: stickerId=12125;break;
            case R.drawable.watermar_126: stickerId=12126;break;
            case R.drawable.watermar_127: stickerId=12127;break;
            case R.drawable.watermar_128: stickerId=12128;break;
            case R.drawable.watermar_129: stickerId=12129;break;
            case R.drawable.watermar_130: stickerId=12130;break;
            case R.drawable.watermar_131: stickerId=12131;break;
            case R.drawable.watermar_132: stickerId=12132;break;
            case R.drawable.watermar_133: stickerId=12133;break;
            case R.drawable.watermar_134: stickerId=12134;break;
            case R.drawable.watermar_135: stickerId=12135;break;
            case R.drawable.watermar_136: stickerId=12136;break;
            case R.drawable.watermar_137: stickerId=12137;break;
            case R.drawable.watermar_138: stickerId=12138;break;
            case R.drawable.watermar_139: stickerId=12139;break;
            case R.drawable.watermar_140: stickerId=12140;break;
            case R.drawable.watermar_141: stickerId=12141;break;
            case R.drawable.watermar_142: stickerId=12142;break;
            case R.drawable.watermar_143: stickerId=12143;break;
            case R.drawable.watermar_144: stickerId=12144;break;
            case R.drawable.watermar_145: stickerId=12145;break;
            case R.drawable.watermar_146: stickerId=12146;break;
            case R.drawable.watermar_147: stickerId=12147;break;
            case R.drawable.watermar_148: stickerId=12148;break;
            case R.drawable.watermar_149: stickerId=12149;break;
            case R.drawable.watermar_150: stickerId=12150;break;
            case R.drawable.watermar_151: stickerId=12151;break;
            case R.drawable.watermar_152: stickerId=12152;break;
            case R.drawable.watermar_153: stickerId=12153;break;
            case R.drawable.watermar_154: stickerId=12154;break;
            case R.drawable.watermar_155: stickerId=12155;break;
            case R.drawable.watermar_156: stickerId=12156;break;
            case R.drawable.watermar_157: stickerId=12157;break;
            case R.drawable.watermar_158: stickerId=12158;break;
            case R.drawable.watermar_159: stickerId=12159;break;
            case R.drawable.watermar_160: stickerId=12160;break;
            case R.drawable.watermar_161: stickerId=12161;break;
            case R.drawable.watermar_162: stickerId=12162;break;
            case R.drawable.watermar_163: stickerId=12163;break;
            case R.drawable.watermar_164: stickerId=12164;break;
            case R.drawable.watermar_165: stickerId=12165;break;
            case R.drawable.watermar_166: stickerId=12166;break;
            case R.drawable.watermar_167: stickerId=12167;break;
            case R.drawable.watermar_168: stickerId=12168;break;
            case R.drawable.watermar_169: stickerId=12169;break;
            case R.drawable.watermar_170: stickerId=12170;break;
            case R.drawable.watermar_171: stickerId=12171;break;
            case R.drawable.watermar_172: stickerId=12172;break;
            case R.drawable.watermar_173: stickerId=12173;break;
            case R.drawable.watermar_174: stickerId=12174;break;
            case R.drawable.watermar_175: stickerId=12175;break;
            case R.drawable.watermar_176: stickerId=12176;break;
            case R.drawable.watermar_177: stickerId=12177;break;
            case R.drawable.watermar_178: stickerId=12178;break;
            case R.drawable.watermar_179: stickerId=12179;break;
            case R.drawable.watermar_180: stickerId=12180;break;
            case R.drawable.watermar_181: stickerId=12181;break;
            case R.drawable.watermar_182: stickerId=12182;break;
            case R.drawable.watermar_183: stickerId=12183;break;
            case R.drawable.watermar_184: stickerId=12184;break;
            case R.drawable.watermar_185: stickerId=12185;break;
            case R.drawable.watermar_186: stickerId=12186;break;
            case R.drawable.watermar_187: stickerId=12187;break;
            case R.drawable.watermar_188: stickerId=12188;break;
            case R.drawable.watermar_189: stickerId=12189;break;
            case R.drawable.watermar_190: stickerId=12190;break;
            case R.drawable.watermar_191: stickerId=12191;break;
            case R.drawable.watermar_192: stickerId=12192;break;
            case R.drawable.watermar_193: stickerId=12193;break;
            case R.drawable.watermar_194: stickerId=12194;break;
            case R.drawable.watermar_195: stickerId=12195;break;
            case R.drawable.watermar_196: stickerId=12196;break;
            case R.drawable.watermar_197: stickerId=12197;break;
            case R.drawable.watermar_198: stickerId=12198;break;
            case R.drawable.watermar_199: stickerId=12199;break;
            case R.drawable.watermar_200: stickerId=12200;break;
            case R.drawable.watermar_201: stickerId=12201;break;
            case R.drawable.watermar_202: stickerId=12202;break;
            case R.drawable.watermar_203: stickerId=12203;break;
            case R.drawable.watermar_204: stickerId=12204;break;
            case R.drawable.watermar_205: stickerId=12205;break;
            case R.drawable.watermar_206: stickerId=12206;break;
            case R.drawable.watermar_207: stickerId=12207;break;
            case R.drawable.watermar_208: stickerId=12208;break;
            case R.drawable.watermar_209: stickerId=12209;break;
            case R.drawable.watermar_210: stickerId=12210;break;
            // watermar_211 to watermar_219 have no cases, so after 12210 the next id produced is
            // 12220, for watermar_220. getStickerResIdForId skips the same range: an id such as
            // 12215 finds no case there and returns na_cl40. A drawable added in this range needs
            // a case in both methods before either one recognises it.
            case R.drawable.watermar_220: stickerId=12220;break;
            case R.drawable.watermar_221: stickerId=12221;break;
            case R.drawable.watermar_222: stickerId=12222;break;
            case R.drawable.watermar_223: stickerId=12223;break;
            case R.drawable.watermar_224: stickerId=12224;break;
            case R.drawable.watermar_225: stickerId=12225;break;
            case R.drawable.watermar_226: stickerId=12226;break;
            case R.drawable.watermar_227: stickerId=12227;break;
            case R.drawable.watermar_228: stickerId=12228;break;
            case R.drawable.watermar_229: stickerId=12229;break;
            case R.drawable.watermar_230: stickerId=12230;break;
            case R.drawable.watermar_231: stickerId=12231;break;
            case R.drawable.watermar_232: stickerId=12232;break;
            case R.drawable.watermar_233: stickerId=12233;break;
            case R.drawable.watermar_234: stickerId=12234;break;
            case R.drawable.watermar_235: stickerId=12235;break;
            case R.drawable.watermar_236: stickerId=12236;break;
            case R.drawable.watermar_237: stickerId=12237;break;
            case R.drawable.watermar_238: stickerId=12238;break;
            case R.drawable.watermar_239: stickerId=12239;break;
            case R.drawable.watermar_240: stickerId=12240;break;
            case R.drawable.watermar_241: stickerId=12241;break;
            case R.drawable.watermar_242: stickerId=12242;break;
            case R.drawable.watermar_243: stickerId=12243;break;
            case R.drawable.watermar_244: stickerId=12244;break;
            case R.drawable.watermar_245: stickerId=12245;break;
            case R.drawable.watermar_246: stickerId=12246;break;
            case R.drawable.watermar_247: stickerId=12247;break;
            case R.drawable.watermar_248: stickerId=12248;break;
            case R.drawable.watermar_249: stickerId=12249;break;
            case R.drawable.watermar_250: stickerId=12250;break;
            case R.drawable.watermar_251: stickerId=12251;break;
            case R.drawable.watermar_252: stickerId=12252;break;
            case R.drawable.watermar_253: stickerId=12253;break;
            case R.drawable.watermar_254: stickerId=12254;break;
            case R.drawable.watermar_255: stickerId=12255;break;
            case R.drawable.watermar_256: stickerId=12256;break;
            case R.drawable.watermar_257: stickerId=12257;break;
            case R.drawable.watermar_258: stickerId=12258;break;
            case R.drawable.watermar_259: stickerId=12259;break;
            case R.drawable.watermar_260: stickerId=12260;break;
            case R.drawable.watermar_261: stickerId=12261;break;
            case R.drawable.watermar_262: stickerId=12262;break;
            case R.drawable.watermar_263: stickerId=12263;break;
            case R.drawable.watermar_264: stickerId=12264;break;
            case R.drawable.watermar_265: stickerId=12265;break;
            case R.drawable.watermar_266: stickerId=12266;break;
            case R.drawable.watermar_267: stickerId=12267;break;
            case R.drawable.watermar_268: stickerId=12268;break;
            case R.drawable.watermar_269: stickerId=12269;break;
            case R.drawable.watermar_270: stickerId=12270;break;
            case R.drawable.watermar_271: stickerId=12271;break;
            case R.drawable.watermar_272: stickerId=12272;break;
            case R.drawable.watermar_273: stickerId=12273;break;
            case R.drawable.watermar_274: stickerId=12274;break;
            case R.drawable.watermar_275: stickerId=12275;break;
            case R.drawable.watermar_276: stickerId=12276;break;
            case R.drawable.watermar_277: stickerId=12277;break;
            case R.drawable.watermar_278: stickerId=12278;break;
            // watermar_279 gives 12279, the highest id in this band, and matches the last 12000
            // case in getStickerResIdForId.
            case R.drawable.watermar_279: stickerId=12279;break;

            // Third band, base 500: na_clN gives 500 + N, so na_cl1 gives 501 and na_cl179 gives
            // 679. Only the listed numbers have cases; for example 26, 28, 44, 45, 51 to 63, 104
            // and 125 to 139 have none. A drawable with no case here leaves stickerId at 1.
            // Because each id comes from the drawable's own number and not from its position in
            // the list, removing or adding an entry never shifts the ids of the others.
            case R.drawable.na_cl1: stickerId=501;break;
            case R.drawable.na_cl2: stickerId=502;break;
            case R.drawable.na_cl3: stickerId=503;break;
            case R.drawable.na_cl4: stickerId=504;break;
            case R.drawable.na_cl5: stickerId=505;break;
            case R.drawable.na_cl6: stickerId=506;break;
            case R.drawable.na_cl7: stickerId=507;break;
            case R.drawable.na_cl8: stickerId=508;break;
            case R.drawable.na_cl9: stickerId=509;break;
            case R.drawable.na_cl10: stickerId=510;break;
            case R.drawable.na_cl11: stickerId=511;break;
            case R.drawable.na_cl12: stickerId=512;break;
            case R.drawable.na_cl13: stickerId=513;break;
            case R.drawable.na_cl14: stickerId=514;break;
            case R.drawable.na_cl15: stickerId=515;break;
            case R.drawable.na_cl16: stickerId=516;break;
            case R.drawable.na_cl17: stickerId=517;break;
            case R.drawable.na_cl18: stickerId=518;break;
            case R.drawable.na_cl19: stickerId=519;break;
            case R.drawable.na_cl20: stickerId=520;break;
            case R.drawable.na_cl21: stickerId=521;break;
            case R.drawable.na_cl22: stickerId=522;break;
            case R.drawable.na_cl23: stickerId=523;break;
            case R.drawable.na_cl24: stickerId=524;break;
            case R.drawable.na_cl25: stickerId=525;break;
            // na_cl26 and na_cl28 have no cases, so after 525 the next ids produced are 527 and
            // 529. This method never returns 526 or 528, and getStickerResIdForId has no cases for
            // them either, so those two ids resolve to its default.
            case R.drawable.na_cl27: stickerId=527;break;
            case R.drawable.na_cl29: stickerId=529;break;
            case R.drawable.na_cl30: stickerId=530;break;
            case R.drawable.na_cl31: stickerId=531;break;
            case R.drawable.na_cl32: stickerId=532;break;
            case R.drawable.na_cl33: stickerId=533;break;
            case R.drawable.na_cl34: stickerId=534;break;
            case R.drawable.na_cl35: stickerId=535;break;
            case R.drawable.na_cl36: stickerId=536;break;
            case R.drawable.na_cl37: stickerId=537;break;
            case R.drawable.na_cl38: stickerId=538;break;
            case R.drawable.na_cl39: stickerId=539;break;
            // na_cl40 gives 540. getStickerResIdForId has no case for 540, but its starting value
            // is na_cl40, so 540 still comes back as na_cl40 and the round trip holds for this
            // drawable. The same default also answers every unknown id there, so getting na_cl40
            // back does not prove the id was 540.
            case R.drawable.na_cl40: stickerId=540;break;
            case R.drawable.na_cl41: stickerId=541;break;
            case R.drawable.na_cl42: stickerId=542;break;
            case R.drawable.na_cl43: stickerId=543;break;
            // After na_cl43 (543), only na_cl46, na_cl48 and na_cl50 appear before the list
            // resumes at na_cl64. So 544, 545, 547, 549 and 551 to 563 are never produced here.
            // Each listed drawable still gets 500 plus its own number, so na_cl50 gives 550 even
            // with the missing names before it.
            case R.drawable.na_cl46: stickerId=546;break;
            case R.drawable.na_cl48: stickerId=548;break;
            case R.drawable.na_cl50: stickerId=550;break;
            // na_cl64 to na_cl103 are listed with gaps at 69, 72 to 74, 78, 81 and 84. na_cl75,
            // for instance, still gives 575 whatever is missing before it.
            case R.drawable.na_cl64: stickerId=564;break;
            case R.drawable.na_cl65: stickerId=565;break;
            case R.drawable.na_cl66: stickerId=566;break;
            case R.drawable.na_cl67: stickerId=567;break;
            case R.drawable.na_cl68: stickerId=568;break;
            case R.drawable.na_cl70: stickerId=570;break;
            case R.drawable.na_cl71: stickerId=571;break;
            case R.drawable.na_cl75: stickerId=575;break;
            case R.drawable.na_cl76: stickerId=576;break;
            case R.drawable.na_cl77: stickerId=577;break;
            case R.drawable.na_cl79: stickerId=579;break;
            case R.drawable.na_cl80: stickerId=580;break;
            case R.drawable.na_cl82: stickerId=582;break;
            case R.drawable.na_cl83: stickerId=583;break;
            case R.drawable.na_cl85: stickerId=585;break;
            case R.drawable.na_cl86: stickerId=586;break;
            case R.drawable.na_cl87: stickerId=587;break;
            case R.drawable.na_cl88: stickerId=588;break;
            case R.drawable.na_cl89: stickerId=589;break;
            case R.drawable.na_cl90: stickerId=590;break;
            case R.drawable.na_cl91: stickerId=591;break;
            case R.drawable.na_cl92: stickerId=592;break;
            case R.drawable.na_cl93: stickerId=593;break;
            case R.drawable.na_cl94: stickerId=594;break;
            case R.drawable.na_cl95: stickerId=595;break;
            case R.drawable.na_cl96: stickerId=596;break;
            case R.drawable.na_cl97: stickerId=597;break;
            case R.drawable.na_cl98: stickerId=598;break;
            case R.drawable.na_cl99: stickerId=599;break;
            // Crossing into three-digit names: na_cl100 gives 600, and na_cl179 at the end gives
            // 679. This band therefore stays between 501 and 679 and never reaches the 12000 band.
            case R.drawable.na_cl100: stickerId=600;break;
            case R.drawable.na_cl101: stickerId=601;break;
            case R.drawable.na_cl102: stickerId=602;break;
            case R.drawable.na_cl103: stickerId=603;break;
            // na_cl104 has no case, so 604 is skipped and numbering resumes with na_cl105 at 605.
            // It runs to na_cl116 at 616, then na_cl119 to na_cl124 at 619 to 624, so 617 and 618
            // are never produced.
            case R.drawable.na_cl105: stickerId=605;break;
            case R.drawable.na_cl106: stickerId=606;break;
            case R.drawable.na_cl107: stickerId=607;break;
            case R.drawable.na_cl108: stickerId=608;break;
            case R.drawable.na_cl109: stickerId=609;break;
            case R.drawable.na_cl110: stickerId=610;break;
            case R.drawable.na_cl111: stickerId=611;break;
            case R.drawable.na_cl112: stickerId=612;break;
            case R.drawable.na_cl113: stickerId=613;break;
            case R.drawable.na_cl114: stickerId=614;break;
            case R.drawable.na_cl115: stickerId=615;break;
            case R.drawable.na_cl116: stickerId=616;break;
            case R.drawable.na_cl119: stickerId=619;break;
            case R.drawable.na_cl120: stickerId=620;break;
            case R.drawable.na_cl121: stickerId=621;break;
            case R.drawable.na_cl122: stickerId=622;break;
            case R.drawable.na_cl123: stickerId=623;break;
            case R.drawable.na_cl124: stickerId=624;break;
            // After na_cl124 the list jumps to na_cl140, so 625 to 639 never occur. From na_cl140
            // to na_cl179 every number is present, giving 640 to 679 without gaps. That matches
            // the unbroken run of 640 to 679 cases in getStickerResIdForId.
            case R.drawable.na_cl140: stickerId=640;break;
            case R.drawable.na_cl141: stickerId=641;break;
            case R.drawable.na_cl142: stickerId=642;break;
            case R.drawable.na_cl143: stickerId=643;break;
            case R.drawable.na_cl144: stickerId=644;break;
            case R.drawable.na_cl145: stickerId=645;break;
            case R.drawable.na_cl146: stickerId=646;break;
            case R.drawable.na_cl147: stickerId=647;break;
            case R.drawable.na_cl148: stickerId=648;break;
            case R.drawable.na_cl149: stickerId=649;break;
            case R.drawable.na_cl150: stickerId=650;break;
            case R.drawable.na_cl151: stickerId=651;break;
            case R.drawable.na_cl152: stickerId=652;break;
            case R.drawable.na_cl153: stickerId=653;break;
            case R.drawable.na_cl154: stickerId=654;break;
            case R.drawable.na_cl155: stickerId=655;break;
            case R.drawable.na_cl156: stickerId=656;break;
            case R.drawable.na_cl157: stickerId=657;break;
            case R.drawable.na_cl158: stickerId=658;break;
            case R.drawable.na_cl159: stickerId=659;break;
            case R.drawable.na_cl160: stickerId=660;break;
            case R.drawable.na_cl161: stickerId=661;break;
            case R.drawable.na_cl162: stickerId=662;break;
            case R.drawable.na_cl163: stickerId=663;break;
            case R.drawable.na_cl164: stickerId=664;break;
            case R.drawable.na_cl165: stickerId=665;break;
            case R.drawable.na_cl166: stickerId=666;break;
            case R.drawable.na_cl167: stickerId=667;break;
            case R.drawable.na_cl168: stickerId=668;break;
            case R.drawable.na_cl169: stickerId=669;break;
            case R.drawable.na_cl170: stickerId=670;break;
            case R.drawable.na_cl171: stickerId=671;break;
            case R.drawable.na_cl172: stickerId=672;break;
            case R.drawable.na_cl173: stickerId=673;break;
            case R.drawable.na_cl174: stickerId=674;break;
            case R.drawable.na_cl175: stickerId=675;break;
            case R.drawable.na_cl176: stickerId=676;break;
            case R.drawable.na_cl177: stickerId=677;break;
            case R.drawable.na_cl178: stickerId=678;break;
            case R.drawable.na_cl179: stickerId=679;break;

        }
        // stickerId is either the id of the one matching case or the starting 1. Every case ends
        // in break, so no later case can overwrite a match by falling through.
        return stickerId;
    }


    /**
     * Inverse of getStickerIDForResID: turns a sticker id back into the R.drawable constant it
     * came from. Ids 501 to 679 map to na_cl drawables, 12001 to 12279 to watermar_ drawables and
     * 13001 to 13065 to watermark_sticker drawables, with the same gaps as the forward method. For
     * every drawable the forward method lists, passing its id here returns that same drawable. Any
     * other id returns R.drawable.na_cl40, for example 1, 0, 12215 or 13066. An
     * id-to-drawable-to-id round trip holds only for the listed ids.
     */
    public static int getStickerResIdForId(int stickerId){
        // Starting value, returned for any id with no case. It also serves id 540, which has no
        // case of its own, so 540 yields na_cl40 as the forward method expects. The result is
        // therefore always one of the drawables named in this method, never an arbitrary number,
        // whatever id arrives.
        int stickerResId = R.drawable.na_cl40;

        // Cases are grouped by band: 500s first, then 12000s, then 13000s, each in ascending
        // order. The grouping only aids reading, since at most one label can equal the id. An id
        // between bands, such as 700 or 12500, matches nothing and keeps the default.
        switch (stickerId){
            // na_cl band: the id minus 500 gives the drawable number, so 501 gives na_cl1 and 600
            // gives na_cl100. Ids with no drawable in the forward method, such as 526 or 544, have
            // no case here and get na_cl40. The cases in this block mirror, one for one, the na_cl
            // cases of getStickerIDForResID, with 540 handled by the default.
            case 501: stickerResId=R.drawable.na_cl1;break;
            case 502: stickerResId=R.drawable.na_cl2;break;
            case 503: stickerResId=R.drawable.na_cl3;break;
            case 504: stickerResId=R.drawable.na_cl4;break;
            case 505: stickerResId=R.drawable.na_cl5;break;
            case 506: stickerResId=R.drawable.na_cl6;break;
            case 507: stickerResId=R.drawable.na_cl7;break;
            case 508: stickerResId=R.drawable.na_cl8;break;
            case 509: stickerResId=R.drawable.na_cl9;break;
            case 510: stickerResId=R.drawable.na_cl10;break;
            case 511: stickerResId=R.drawable.na_cl11;break;
            case 512: stickerResId=R.drawable.na_cl12;break;
            case 513: stickerResId=R.drawable.na_cl13;break;
            case 514: stickerResId=R.drawable.na_cl14;break;
            case 515: stickerResId=R.drawable.na_cl15;break;
            case 516: stickerResId=R.drawable.na_cl16;break;
            case 517: stickerResId=R.drawable.na_cl17;break;
            case 518: stickerResId=R.drawable.na_cl18;break;
            case 519: stickerResId=R.drawable.na_cl19;break;
            case 520: stickerResId=R.drawable.na_cl20;break;
            case 521: stickerResId=R.drawable.na_cl21;break;
            case 522: stickerResId=R.drawable.na_cl22;break;
            case 523: stickerResId=R.drawable.na_cl23;break;
            case 524: stickerResId=R.drawable.na_cl24;break;
            case 525: stickerResId=R.drawable.na_cl25;break;
            // 526 and 528 have no cases, matching the missing na_cl26 and na_cl28 in the forward
            // method, so both return na_cl40. 527 and 529 map back to na_cl27 and na_cl29.
            case 527: stickerResId=R.drawable.na_cl27;break;
            case 529: stickerResId=R.drawable.na_cl29;break;
            case 530: stickerResId=R.drawable.na_cl30;break;
            case 531: stickerResId=R.drawable.na_cl31;break;
            case 532: stickerResId=R.drawable.na_cl32;break;
            case 533: stickerResId=R.drawable.na_cl33;break;
            case 534: stickerResId=R.drawable.na_cl34;break;
            case 535: stickerResId=R.drawable.na_cl35;break;
            case 536: stickerResId=R.drawable.na_cl36;break;
            case 537: stickerResId=R.drawable.na_cl37;break;
            case 538: stickerResId=R.drawable.na_cl38;break;
            // 539 is followed directly by 541. Id 540, which the forward method produces for
            // na_cl40, reaches no case and keeps the default. The default is na_cl40 itself, so
            // the two methods still agree for that drawable.
            case 539: stickerResId=R.drawable.na_cl39;break;
            case 541: stickerResId=R.drawable.na_cl41;break;
            case 542: stickerResId=R.drawable.na_cl42;break;
            case 543: stickerResId=R.drawable.na_cl43;break;
            // 546, 548 and 550 stand alone between 543 and 564. Ids such as 544 or 560 have no
            // drawable here and yield na_cl40.
            case 546: stickerResId=R.drawable.na_cl46;break;
            case 548: stickerResId=R.drawable.na_cl48;break;
            case 550: stickerResId=R.drawable.na_cl50;break;
            case 564: stickerResId=R.drawable.na_cl64;break;
            case 565: stickerResId=R.drawable.na_cl65;break;
            case 566: stickerResId=R.drawable.na_cl66;break;
            case 567: stickerResId=R.drawable.na_cl67;break;
            case 568: stickerResId=R.drawable.na_cl68;break;
            case 570: stickerResId=R.drawable.na_cl70;break;
            case 571: stickerResId=R.drawable.na_cl71;break;
            case 575: stickerResId=R.drawable.na_cl75;break;
            case 576: stickerResId=R.drawable.na_cl76;break;
            case 577: stickerResId=R.drawable.na_cl77;break;
            case 579: stickerResId=R.drawable.na_cl79;break;
            case 580: stickerResId=R.drawable.na_cl80;break;
            case 582: stickerResId=R.drawable.na_cl82;break;
            case 583: stickerResId=R.drawable.na_cl83;break;
            case 585: stickerResId=R.drawable.na_cl85;break;
            case 586: stickerResId=R.drawable.na_cl86;break;
            case 587: stickerResId=R.drawable.na_cl87;break;
            case 588: stickerResId=R.drawable.na_cl88;break;
            case 589: stickerResId=R.drawable.na_cl89;break;
            case 590: stickerResId=R.drawable.na_cl90;break;
            case 591: stickerResId=R.drawable.na_cl91;break;
            case 592: stickerResId=R.drawable.na_cl92;break;
            case 593: stickerResId=R.drawable.na_cl93;break;
            case 594: stickerResId=R.drawable.na_cl94;break;
            case 595: stickerResId=R.drawable.na_cl95;break;
            case 596: stickerResId=R.drawable.na_cl96;break;
            case 597: stickerResId=R.drawable.na_cl97;break;
            case 598: stickerResId=R.drawable.na_cl98;break;
            case 599: stickerResId=R.drawable.na_cl99;break;
            // 600 maps to na_cl100, the first three-digit na_cl name. The id minus 500 still gives
            // the number, so 679 at the end of this group maps to na_cl179.
            case 600: stickerResId=R.drawable.na_cl100;break;
            case 601: stickerResId=R.drawable.na_cl101;break;
            case 602: stickerResId=R.drawable.na_cl102;break;
            case 603: stickerResId=R.drawable.na_cl103;break;
            // 604 has no case, so after 603 the next case is 605. Likewise 617, 618 and 625 to 639
            // have no cases further down, and each such id returns na_cl40.
            case 605: stickerResId=R.drawable.na_cl105;break;
            case 606: stickerResId=R.drawable.na_cl106;break;
            case 607: stickerResId=R.drawable.na_cl107;break;
            case 608: stickerResId=R.drawable.na_cl108;break;
            case 609: stickerResId=R.drawable.na_cl109;break;
            case 610: stickerResId=R.drawable.na_cl110;break;
            case 611: stickerResId=R.drawable.na_cl111;break;
            case 612: stickerResId=R.drawable.na_cl112;break;
            case 613: stickerResId=R.drawable.na_cl113;break;
            case 614: stickerResId=R.drawable.na_cl114;break;
            case 615: stickerResId=R.drawable.na_cl115;break;
            case 616: stickerResId=R.drawable.na_cl116;break;
            case 619: stickerResId=R.drawable.na_cl119;break;
            case 620: stickerResId=R.drawable.na_cl120;break;
            case 621: stickerResId=R.drawable.na_cl121;break;
            case 622: stickerResId=R.drawable.na_cl122;break;
            case 623: stickerResId=R.drawable.na_cl123;break;
            case 624: stickerResId=R.drawable.na_cl124;break;
            case 640: stickerResId=R.drawable.na_cl140;break;
            case 641: stickerResId=R.drawable.na_cl141;break;
            case 642: stickerResId=R.drawable.na_cl142;break;
            case 643: stickerResId=R.drawable.na_cl143;break;
            case 644: stickerResId=R.drawable.na_cl144;break;
            case 645: stickerResId=R.drawable.na_cl145;break;
            case 646: stickerResId=R.drawable.na_cl146;break;
            case 647: stickerResId=R.drawable.na_cl147;break;
            case 648: stickerResId=R.drawable.na_cl148;break;
            case 649: stickerResId=R.drawable.na_cl149;break;
            case 650: stickerResId=R.drawable.na_cl150;break;
            case 651: stickerResId=R.drawable.na_cl151;break;
            case 652: stickerResId=R.drawable.na_cl152;break;
            case 653: stickerResId=R.drawable.na_cl153;break;
            case 654: stickerResId=R.drawable.na_cl154;break;
            case 655: stickerResId=R.drawable.na_cl155;break;
            case 656: stickerResId=R.drawable.na_cl156;break;
            case 657: stickerResId=R.drawable.na_cl157;break;
            case 658: stickerResId=R.drawable.na_cl158;break;
            case 659: stickerResId=R.drawable.na_cl159;break;
            case 660: stickerResId=R.drawable.na_cl160;break;
            case 661: stickerResId=R.drawable.na_cl161;break;
            case 662: stickerResId=R.drawable.na_cl162;break;
            case 663: stickerResId=R.drawable.na_cl163;break;
            case 664: stickerResId=R.drawable.na_cl164;break;
            case 665: stickerResId=R.drawable.na_cl165;break;
            case 666: stickerResId=R.drawable.na_cl166;break;
            case 667: stickerResId=R.drawable.na_cl167;break;
            case 668: stickerResId=R.drawable.na_cl168;break;
            case 669: stickerResId=R.drawable.na_cl169;break;
            case 670: stickerResId=R.drawable.na_cl170;break;
            case 671: stickerResId=R.drawable.na_cl171;break;
            case 672: stickerResId=R.drawable.na_cl172;break;
            case 673: stickerResId=R.drawable.na_cl173;break;
            case 674: stickerResId=R.drawable.na_cl174;break;
            case 675: stickerResId=R.drawable.na_cl175;break;
            case 676: stickerResId=R.drawable.na_cl176;break;
            case 677: stickerResId=R.drawable.na_cl177;break;
            case 678: stickerResId=R.drawable.na_cl178;break;
            case 679: stickerResId=R.drawable.na_cl179;break;



            // watermar_ band: the id minus 12000 is the drawable number, so 12001 gives watermar_1
            // and 12279 gives watermar_279. This block covers every watermar_ drawable the forward
            // method lists, in one ascending run, and no other ids. Adding a watermar_ drawable
            // means adding its case here as well as in getStickerIDForResID.
            case 12001: stickerResId=R.drawable.watermar_1;break;
            case 12002: stickerResId=R.drawable.watermar_2;break;
            case 12003: stickerResId=R.drawable.watermar_3;break;
            case 12004: stickerResId=R.drawable.watermar_4;break;
            case 12005: stickerResId=R.drawable.watermar_5;break;
            case 12006: stickerResId=R.drawable.watermar_6;break;
            case 12007: stickerResId=R.drawable.watermar_7;break;
            case 12008: stickerResId=R.drawable.watermar_8;break;
            case 12009: stickerResId=R.drawable.watermar_9;break;
            case 12010: stickerResId=R.drawable.watermar_10;break;
            case 12011: stickerResId=R.drawable.watermar_11;break;
            case 12012: stickerResId=R.drawable.watermar_12;break;
            case 12013: stickerResId=R.drawable.watermar_13;break;
            case 12014: stickerResId=R.drawable.watermar_14;break;
            case 12015: stickerResId=R.drawable.watermar_15;break;
            case 12016: stickerResId=R.drawable.watermar_16;break;
            case 12017: stickerResId=R.drawable.watermar_17;break;
            case 12018: stickerResId=R.drawable.watermar_18;break;
            case 12019: stickerResId=R.drawable.watermar_19;break;
            case 12020: stickerResId=R.drawable.watermar_20;break;
            case 12021: stickerResId=R.drawable.watermar_21;break;
            case 12022: stickerResId=R.drawable.watermar_22;break;
            case 12023: stickerResId=R.drawable.watermar_23;break;
            case 12024: stickerResId=R.drawable.watermar_24;break;
            case 12025: stickerResId=R.drawable.watermar_25;break;
            case 12026: stickerResId=R.drawable.watermar_26;break;
            case 12027: stickerResId=R.drawable.watermar_27;break;
            case 12028: stickerResId=R.drawable.watermar_28;break;
            case 12029: stickerResId=R.drawable.watermar_29;break;
            // 12030 follows straight on from 12029, although the forward method lists watermar_30
            // far from watermar_29. Here the whole 12000 band is written in one ascending run,
            // which makes gaps easier to spot.
            case 12030: stickerResId=R.drawable.watermar_30;break;
            case 12031: stickerResId=R.drawable.watermar_31;break;
            case 12032: stickerResId=R.drawable.watermar_32;break;
            case 12033: stickerResId=R.drawable.watermar_33;break;
            case 12034: stickerResId=R.drawable.watermar_34;break;
            case 12035: stickerResId=R.drawable.watermar_35;break;
            case 12036: stickerResId=R.drawable.watermar_36;break;
            case 12037: stickerResId=R.drawable.watermar_37;break;
            case 12038: stickerResId=R.drawable.watermar_38;break;
            case 12039: stickerResId=R.drawable.watermar_39;break;
            case 12040: stickerResId=R.drawable.watermar_40;break;
            case 12041: stickerResId=R.drawable.watermar_41;break;
            case 12042: stickerResId=R.drawable.watermar_42;break;
            case 12043: stickerResId=R.drawable.watermar_43;break;
            case 12044: stickerResId=R.drawable.watermar_44;break;
            case 12045: stickerResId=R.drawable.watermar_45;break;
            case 12046: stickerResId=R.drawable.watermar_46;break;
            case 12047: stickerResId=R.drawable.watermar_47;break;
            case 12048: stickerResId=R.drawable.watermar_48;break;
            case 12049: stickerResId=R.drawable.watermar_49;break;
            case 12050: stickerResId=R.drawable.watermar_50;break;
            case 12051: stickerResId=R.drawable.watermar_51;break;
            case 12052: stickerResId=R.drawable.watermar_52;break;
            case 12053: stickerResId=R.drawable.watermar_53;break;
            case 12054: stickerResId=R.drawable.watermar_54;break;
            case 12055: stickerResId=R.drawable.watermar_55;break;
            case 12056: stickerResId=R.drawable.watermar_56;break;
            case 12057: stickerResId=R.drawable.watermar_57;break;
            case 12058: stickerResId=R.drawable.watermar_58;break;
            case 12059: stickerResId=R.drawable.watermar_59;break;
            case 12060: stickerResId=R.drawable.watermar_60;break;
            case 12061: stickerResId=R.drawable.watermar_61;break;
            case 12062: stickerResId=R.drawable.watermar_62;break;
            case 12063: stickerResId=R.drawable.watermar_63;break;
            case 12064: stickerResId=R.drawable.watermar_64;break;
            case 12065: stickerResId=R.drawable.watermar_65;break;
            case 12066: stickerResId=R.drawable.watermar_66;break;
            case 12067: stickerResId=R.drawable.watermar_67;break;
            case 12068: stickerResId=R.drawable.watermar_68;break;
            case 12069: stickerResId=R.drawable.watermar_69;break;
            case 12070: stickerResId=R.drawable.watermar_70;break;
            case 12071: stickerResId=R.drawable.watermar_71;break;
            case 12072: stickerResId=R.drawable.watermar_72;break;
            case 12073: stickerResId=R.drawable.watermar_73;break;
            case 12074: stickerResId=R.drawable.watermar_74;break;
            case 12075: stickerResId=R.drawable.watermar_75;break;
            case 12076: stickerResId=R.drawable.watermar_76;break;
            case 12077: stickerResId=R.drawable.watermar_77;break;
            case 12078: stickerResId=R.drawable.watermar_78;break;
            case 12079: stickerResId=R.drawable.watermar_79;break;
            case 12080: stickerResId=R.drawable.watermar_80;break;
            case 12081: stickerResId=R.drawable.watermar_81;break;
            case 12082: stickerResId=R.drawable.watermar_82;break;
            case 12083: stickerResId=R.drawable.watermar_83;break;
            case 12084: stickerResId=R.drawable.watermar_84;break;
            case 12085: stickerResId=R.drawable.watermar_85;break;
            case 12086: stickerResId=R.drawable.watermar_86;break;
            case 12087: stickerResId=R.drawable.watermar_87;break;
            case 12088: stickerResId=R.drawable.watermar_88;break;
            case 12089: stickerResId=R.drawable.watermar_89;break;
            case 12090: stickerResId=R.drawable.watermar_90;break;
            case 12091: stickerResId=R.drawable.watermar_91;break;
            case 12092: stickerResId=R.drawable.watermar_92;break;
            case 12093: stickerResId=R.drawable.watermar_93;break;
            case 12094: stickerResId=R.drawable.watermar_94;break;
            case 12095: stickerResId=R.drawable.watermar_95;break;
            case 12096: stickerResId=R.drawable.watermar_96;break;
            case 12097: stickerResId=R.drawable.watermar_97;break;
            case 12098: stickerResId=R.drawable.watermar_98;break;
            case 12099: stickerResId=R.drawable.watermar_99;break;
            case 12100: stickerResId=R.drawable.watermar_100;break;
            case 12101: stickerResId=R.drawable.watermar_101;break;
            case 12102: stickerResId=R.drawable.watermar_102;break;
            case 12103: stickerResId=R.drawable.watermar_103;break;
            case 12104: stickerResId=R.drawable.watermar_104;break;
            case 12105: stickerResId=R.drawable.watermar_105;break;
            case 12106: stickerResId=R.drawable.watermar_106;break;
            case 12107: stickerResId=R.drawable.watermar_107;break;
            case 12108: stickerResId=R.drawable.watermar_108;break;
            case 12109: stickerResId=R.drawable.watermar_109;break;
            case 12110: stickerResId=R.drawable.watermar_110;break;
            case 12111: stickerResId=R.drawable.watermar_111;break;
            case 12112: stickerResId=R.drawable.watermar_112;break;
            case 12113: stickerResId=R.drawable.watermar_113;break;
            case 12114: stickerResId=R.drawable.watermar_114;break;
            case 12115: stickerResId=R.drawable.watermar_115;break;
            case 12116: stickerResId=R.drawable.watermar_116;break;
            case 12117: stickerResId=R.drawable.watermar_117;break;
            case 12118: stickerResId=R.drawable.watermar_118;break;
            case 12119: stickerResId=R.drawable.watermar_119;break;
            case 12120: stickerResId=R.drawable.watermar_120;break;
            case 12121: stickerResId=R.drawable.watermar_121;break;
            case 12122: stickerResId=R.drawable.watermar_122;break;
            case 12123: stickerResId=R.drawable.watermar_123;break;
            case 12124: stickerResId=R.drawable.watermar_124;break;
            case 12125: stickerResId=R.drawable.watermar_125;break;
            case 12126: stickerResId=R.drawable.watermar_126;break;
            case 12127: stickerResId=R.drawable.watermar_127;break;
            case 12128: stickerResId=R.drawable.watermar_128;break;
            case 12129: stickerResId=R.drawable.watermar_129;break;
            case 12130: stickerResId=R.drawable.watermar_130;break;
            case 12131: stickerResId=R.drawable.watermar_131;break;
            case 12132: stickerResId=R.drawable.watermar_132;break;
            case 12133: stickerResId=R.drawable.watermar_133;break;
            case 12134: stickerResId=R.drawable.watermar_134;break;
            case 12135: stickerResId=R.drawable.watermar_135;break;
            case 12136: stickerResId=R.drawable.watermar_136;break;
            case 12137: stickerResId=R.drawable.watermar_137;break;
            case 12138: stickerResId=R.drawable.watermar_138;break;
            case 12139: stickerResId=R.drawable.watermar_139;break;
            case 12140: stickerResId=R.drawable.watermar_140;break;
            case 12141: stickerResId=R.drawable.watermar_141;break;
            case 12142: stickerResId=R.drawable.watermar_142;break;
            case 12143: stickerResId=R.drawable.watermar_143;break;
            case 12144: stickerResId=R.drawable.watermar_144;break;
            case 12145: stickerResId=R.drawable.watermar_145;break;
            case 12146: stickerResId=R.drawable.watermar_146;break;
            case 12147: stickerResId=R.drawable.watermar_147;break;
            case 12148: stickerResId=R.drawable.watermar_148;break;
            case 12149: stickerResId=R.drawable.watermar_149;break;
            case 12150: stickerResId=R.drawable.watermar_150;break;
            case 12151: stickerResId=R.drawable.watermar_151;break;
            case 12152: stickerResId=R.drawable.watermar_152;break;
            case 12153: stickerResId=R.drawable.watermar_153;break;
            case 12154: stickerResId=R.drawable.watermar_154;break;
            case 12155: stickerResId=R.drawable.watermar_155;break;
            case 12156: stickerResId=R.drawable.watermar_156;break;
            case 12157: stickerResId=R.drawable.watermar_157;break;
            case 12158: stickerResId=R.drawable.watermar_158;break;
            case 12159: stickerResId=R.drawable.watermar_159;break;
            case 12160: stickerResId=R.drawable.watermar_160;break;
            case 12161: stickerResId=R.drawable.watermar_161;break;
            case 12162: stickerResId=R.drawable.watermar_162;break;
            case 12163: stickerResId=R.drawable.watermar_163;break;
            case 12164: stickerResId=R.drawable.watermar_164;break;
            case 12165: stickerResId=R.drawable.watermar_165;break;
            case 12166: stickerResId=R.drawable.watermar_166;break;
            case 12167: stickerResId=R.drawable.watermar_167;break;
            case 12168: stickerResId=R.drawable.watermar_168;break;
            case 12169: stickerResId=R.drawable.watermar_169;break;
            case 12170: stickerResId=R.drawable.watermar_170;break;
            case 12171: stickerResId=R.drawable.watermar_171;break;
            case 12172: stickerResId=R.drawable.watermar_172;break;
            case 12173: stickerResId=R.drawable.watermar_173;break;
            case 12174: stickerResId=R.drawable.watermar_174;break;
            case 12175: stickerResId=R.drawable.watermar_175;break;
            case 12176: stickerResId=R.drawable.watermar_176;break;
            case 12177: stickerResId=R.drawable.watermar_177;break;
            case 12178: stickerResId=R.drawable.watermar_178;break;
            case 12179: stickerResId=R.drawable.watermar_179;break;
            case 12180: stickerResId=R.drawable.watermar_180;break;
            case 12181: stickerResId=R.drawable.watermar_181;break;
            case 12182: stickerResId=R.drawable.watermar_182;break;
            case 12183: stickerResId=R.drawable.watermar_183;break;
            case 12184: stickerResId=R.drawable.watermar_184;break;
            case 12185: stickerResId=R.drawable.watermar_185;break;
            case 12186: stickerResId=R.drawable.watermar_186;break;
            case 12187: stickerResId=R.drawable.watermar_187;break;
            case 12188: stickerResId=R.drawable.watermar_188;break;
            case 12189: stickerResId=R.drawable.watermar_189;break;
            case 12190: stickerResId=R.drawable.watermar_190;break;
            case 12191: stickerResId=R.drawable.watermar_191;break;
            case 12192: stickerResId=R.drawable.watermar_192;break;
            case 12193: stickerResId=R.drawable.watermar_193;break;
            case 12194: stickerResId=R.drawable.watermar_194;break;
            case 12195: stickerResId=R.drawable.watermar_195;break;
            case 12196: stickerResId=R.drawable.watermar_196;break;
            case 12197: stickerResId=R.drawable.watermar_197;break;
            case 12198: stickerResId=R.drawable.watermar_198;break;
            case 12199: stickerResId=R.drawable.watermar_199;break;
            case 12200: stickerResId=R.drawable.watermar_200;break;
            case 12201: stickerResId=R.drawable.watermar_201;break;
            case 12202: stickerResId=R.drawable.watermar_202;break;
            case 12203: stickerResId=R.drawable.watermar_203;break;
            case 12204: stickerResId=R.drawable.watermar_204;break;
            case 12205: stickerResId=R.drawable.watermar_205;break;
            case 12206: stickerResId=R.drawable.watermar_206;break;
            case 12207: stickerResId=R.drawable.watermar_207;break;
            case 12208: stickerResId=R.drawable.watermar_208;break;
            case 12209: stickerResId=R.drawable.watermar_209;break;
            case 12210: stickerResId=R.drawable.watermar_210;break;
            // 12211 to 12219 have no case, matching the watermar_211 to watermar_219 drawables
            // absent from the forward method, so those ids return na_cl40. Numbering resumes at
            // 12220 for watermar_220 and runs unbroken to 12279.
            case 12220: stickerResId=R.drawable.watermar_220;break;
            case 12221: stickerResId=R.drawable.watermar_221;break;
            case 12222: stickerResId=R.drawable.watermar_222;break;
            case 12223: stickerResId=R.drawable.watermar_223;break;
            case 12224: stickerResId=R.drawable.watermar_224;break;
            case 12225: stickerResId=R.drawable.watermar_225;break;
            case 12226: stickerResId=R.drawable.watermar_226;break;
            case 12227: stickerResId=R.drawable.watermar_227;break;
            case 12228: stickerResId=R.drawable.watermar_228;break;
            case 12229: stickerResId=R.drawable.watermar_229;break;
            case 12230: stickerResId=R.drawable.watermar_230;break;
            case 12231: stickerResId=R.drawable.watermar_231;break;
            case 12232: stickerResId=R.drawable.watermar_232;break;
            case 12233: stickerResId=R.drawable.watermar_233;break;
            case 12234: stickerResId=R.drawable.watermar_234;break;
            case 12235: stickerResId=R.drawable.watermar_235;break;
            case 12236: stickerResId=R.drawable.watermar_236;break;
            case 12237: stickerResId=R.drawable.watermar_237;break;
            case 12238: stickerResId=R.drawable.watermar_238;break;
            case 12239: stickerResId=R.drawable.watermar_239;break;
            case 12240: stickerResId=R.drawable.watermar_240;break;
            case 12241: stickerResId=R.drawable.watermar_241;break;
            case 12242: stickerResId=R.drawable.watermar_242;break;
            case 12243: stickerResId=R.drawable.watermar_243;break;
            case 12244: stickerResId=R.drawable.watermar_244;break;
            case 12245: stickerResId=R.drawable.watermar_245;break;
            case 12246: stickerResId=R.drawable.watermar_246;break;
            case 12247: stickerResId=R.drawable.watermar_247;break;
            case 12248: stickerResId=R.drawable.watermar_248;break;
            case 12249: stickerResId=R.drawable.watermar_249;break;
            case 12250: stickerResId=R.drawable.watermar_250;break;
            case 12251: stickerResId=R.drawable.watermar_251;break;
            case 12252: stickerResId=R.drawable.watermar_252;break;
            case 12253: stickerResId=R.drawable.watermar_253;break;
            case 12254: stickerResId=R.drawable.watermar_254;break;
            case 12255: stickerResId=R.drawable.watermar_255;break;
            case 12256: stickerResId=R.drawable.watermar_256;break;
            case 12257: stickerResId=R.drawable.watermar_257;break;
            case 12258: stickerResId=R.drawable.watermar_258;break;
            case 12259: stickerResId=R.drawable.watermar_259;break;
            case 12260: stickerResId=R.drawable.watermar_260;break;
            case 12261: stickerResId=R.drawable.watermar_261;break;
            case 12262: stickerResId=R.drawable.watermar_262;break;
            case 12263: stickerResId=R.drawable.watermar_263;break;
            case 12264: stickerResId=R.drawable.watermar_264;break;
            case 12265: stickerResId=R.drawable.watermar_265;break;
            case 12266: stickerResId=R.drawable.watermar_266;break;
            case 12267: stickerResId=R.drawable.watermar_267;break;
            case 12268: stickerResId=R.drawable.watermar_268;break;
            case 12269: stickerResId=R.drawable.watermar_269;break;
            case 12270: stickerResId=R.drawable.watermar_270;break;
            case 12271: stickerResId=R.drawable.watermar_271;break;
            case 12272: stickerResId=R.drawable.watermar_272;break;
            case 12273: stickerResId=R.drawable.watermar_273;break;
            case 12274: stickerResId=R.drawable.watermar_274;break;
            case 12275: stickerResId=R.drawable.watermar_275;break;
            case 12276: stickerResId=R.drawable.watermar_276;break;
            case 12277: stickerResId=R.drawable.watermar_277;break;
            case 12278: stickerResId=R.drawable.watermar_278;break;
            // 12279 is the top of the 12000 band. Ids from 12280 to 13000 match nothing and return
            // na_cl40.
            case 12279: stickerResId=R.drawable.watermar_279;break;


            // watermark_sticker band: the id minus 13000 is the drawable number, so 13001 gives
            // watermark_sticker1 and 13029 gives watermark_sticker29. Unlike the forward method,
            // this method lists the band in ascending order. That does not affect results, since
            // each label is distinct.
            case 13001: stickerResId=R.drawable.watermark_sticker1;break;
            case 13002: stickerResId=R.drawable.watermark_sticker2;break;
            case 13003: stickerResId=R.drawable.watermark_sticker3;break;
            case 13004: stickerResId=R.drawable.watermark_sticker4;break;
            case 13005: stickerResId=R.drawable.watermark_sticker5;break;
            case 13006: stickerResId=R.drawable.watermark_sticker6;break;
            case 13007: stickerResId=R.drawable.watermark_sticker7;break;
            case 13008: stickerResId=R.drawable.watermark_sticker8;break;
            case 13009: stickerResId=R.drawable.watermark_sticker9;break;
            case 13010: stickerResId=R.drawable.watermark_sticker10;break;
            case 13011: stickerResId=R.drawable.watermark_sticker11;break;
            case 13012: stickerResId=R.drawable.watermark_sticker12;break;
            case 13013: stickerResId=R.drawable.watermark_sticker13;break;
            case 13014: stickerResId=R.drawable.watermark_sticker14;break;
            case 13015: stickerResId=R.drawable.watermark_sticker15;break;
            case 13016: stickerResId=R.drawable.watermark_sticker16;break;
            case 13017: stickerResId=R.drawable.watermark_sticker17;break;
            case 13018: stickerResId=R.drawable.watermark_sticker18;break;
            case 13019: stickerResId=R.drawable.watermark_sticker19;break;
            case 13020: stickerResId=R.drawable.watermark_sticker20;break;
            case 13021: stickerResId=R.drawable.watermark_sticker21;break;
            case 13022: stickerResId=R.drawable.watermark_sticker22;break;
            case 13023: stickerResId=R.drawable.watermark_sticker23;break;
            case 13024: stickerResId=R.drawable.watermark_sticker24;break;
            case 13025: stickerResId=R.drawable.watermark_sticker25;break;
            case 13026: stickerResId=R.drawable.watermark_sticker26;break;
            case 13027: stickerResId=R.drawable.watermark_sticker27;break;
            case 13028: stickerResId=R.drawable.watermark_sticker28;break;
            case 13029: stickerResId=R.drawable.watermark_sticker29;break;

            // 13030 to 13065 continue the same band without a gap, covering the
            // watermark_sticker30 to watermark_sticker65 cases that come first in the forward
            // method.
            case 13030: stickerResId=R.drawable.watermark_sticker30;break;
            case 13031: stickerResId=R.drawable.watermark_sticker31;break;
            case 13032: stickerResId=R.drawable.watermark_sticker32;break;
            case 13033: stickerResId=R.drawable.watermark_sticker33;break;
            case 13034: stickerResId=R.drawable.watermark_sticker34;break;
            case 13035: stickerResId=R.drawable.watermark_sticker35;break;
            case 13036: stickerResId=R.drawable.watermark_sticker36;break;
            case 13037: stickerResId=R.drawable.watermark_sticker37;break;
            case 13038: stickerResId=R.drawable.watermark_sticker38;break;
            case 13039: stickerResId=R.drawable.watermark_sticker39;break;
            case 13040: stickerResId=R.drawable.watermark_sticker40;break;
            case 13041: stickerResId=R.drawable.watermark_sticker41;break;
            case 13042: stickerResId=R.drawable.watermark_sticker42;break;
            case 13043: stickerResId=R.drawable.watermark_sticker43;break;
            case 13044: stickerResId=R.drawable.watermark_sticker44;break;
            case 13045: stickerResId=R.drawable.watermark_sticker45;break;
            case 13046: stickerResId=R.drawable.watermark_sticker46;break;
            case 13047: stickerResId=R.drawable.watermark_sticker47;break;
            case 13048: stickerResId=R.drawable.watermark_sticker48;break;
            case 13049: stickerResId=R.drawable.watermark_sticker49;break;
            case 13050: stickerResId=R.drawable.watermark_sticker50;break;
            case 13051: stickerResId=R.drawable.watermark_sticker51;break;
            case 13052: stickerResId=R.drawable.watermark_sticker52;break;
            case 13053: stickerResId=R.drawable.watermark_sticker53;break;
            case 13054: stickerResId=R.drawable.watermark_sticker54;break;
            case 13055: stickerResId=R.drawable.watermark_sticker55;break;
            case 13056: stickerResId=R.drawable.watermark_sticker56;break;
            case 13057: stickerResId=R.drawable.watermark_sticker57;break;
            case 13058: stickerResId=R.drawable.watermark_sticker58;break;
            case 13059: stickerResId=R.drawable.watermark_sticker59;break;
            case 13060: stickerResId=R.drawable.watermark_sticker60;break;
            case 13061: stickerResId=R.drawable.watermark_sticker61;break;
            case 13062: stickerResId=R.drawable.watermark_sticker62;break;
            case 13063: stickerResId=R.drawable.watermark_sticker63;break;
            case 13064: stickerResId=R.drawable.watermark_sticker64;break;
            // 13065 is the last case; 13066 and any larger id, like every other unmatched value,
            // return na_cl40.
            case 13065: stickerResId=R.drawable.watermark_sticker65;break;



        }

        // Returns the matched drawable or the na_cl40 default. As a traced example,
        // getStickerIDForResID(R.drawable.watermar_57) gives 12057, and passing 12057 here selects
        // watermar_57 again.
        return stickerResId;
    }
    /**
     * Ignores bgResID and returns 101 for every input, so all drawables share one background id.
     * getBGResIDForId likewise ignores its argument, so storing a background through this pair and
     * reading it back always yields R.drawable.b0, whatever drawable was stored. Callers that need
     * a particular drawable back must keep it by some other means than this id.
     */
    public static int getBGIDForResID(int bgResID){
        return 101;
    }


    /**
     * Returns R.drawable.b0 whatever bgId is: the 101 from getBGIDForResID, 0, a negative value or
     * any other number. No argument changes the result, so its value does not depend on anything
     * the caller passes.
     */
    public static int getBGResIDForId(int bgId){
        return R.drawable.b0;
    }

    /**
     * Maps a fix id to an mg drawable: 2 to 30 and 50 to 61 give the mg drawable with the same
     * number, so 7 gives mg7 and 55 gives mg55. Ids with no case return mg1, including 1, 31 to
     * 49, 0, negatives and anything above 61. getMagicFixIdForResId is its inverse, and together
     * they restore every mg drawable named in either method.
     */
    public static int getMagicResIDForFixId(int magicFixId){
        // Starting value, and the result for id 1, which needs no case because this value already
        // covers it. An unlisted id such as 40 also yields mg1, so mg1 cannot show whether the id
        // was 1 or unknown.
        int magicResId = R.drawable.mg1;
        // Every case breaks at once, so only one label can ever set magicResId. The int switch
        // cannot fail, whatever the argument.
        switch (magicFixId){
            // Each case maps a number to the mg drawable with that same number, from 2 to mg2 up
            // to 30 to mg30. A new mg drawable needs a case here and a matching case in
            // getMagicFixIdForResId.
            case 2: magicResId=R.drawable.mg2;break;
            case 3: magicResId=R.drawable.mg3;break;
            case 4: magicResId=R.drawable.mg4;break;
            case 5: magicResId=R.drawable.mg5;break;
            case 6: magicResId=R.drawable.mg6;break;
            case 7: magicResId=R.drawable.mg7;break;
            case 8: magicResId=R.drawable.mg8;break;
            case 9: magicResId=R.drawable.mg9;break;
            case 10: magicResId=R.drawable.mg10;break;
            case 11: magicResId=R.drawable.mg11;break;
            case 12: magicResId=R.drawable.mg12;break;
            case 13: magicResId=R.drawable.mg13;break;
            case 14: magicResId=R.drawable.mg14;break;
            case 15: magicResId=R.drawable.mg15;break;
            case 16: magicResId=R.drawable.mg16;break;
            case 17: magicResId=R.drawable.mg17;break;
            case 18: magicResId=R.drawable.mg18;break;
            case 19: magicResId=R.drawable.mg19;break;
            case 20: magicResId=R.drawable.mg20;break;
            case 21: magicResId=R.drawable.mg21;break;
            case 22: magicResId=R.drawable.mg22;break;
            case 23: magicResId=R.drawable.mg23;break;
            case 24: magicResId=R.drawable.mg24;break;
            case 25: magicResId=R.drawable.mg25;break;
            case 26: magicResId=R.drawable.mg26;break;
            case 27: magicResId=R.drawable.mg27;break;
            case 28: magicResId=R.drawable.mg28;break;
            case 29: magicResId=R.drawable.mg29;break;
            case 30: magicResId=R.drawable.mg30;break;
            // Ids jump from 30 to 50: 31 to 49 have no cases and return mg1, the same as id 1.
            case 50: magicResId=R.drawable.mg50;break;
            case 51: magicResId=R.drawable.mg51;break;
            case 52: magicResId=R.drawable.mg52;break;
            case 53: magicResId=R.drawable.mg53;break;
            case 54: magicResId=R.drawable.mg54;break;
            case 55: magicResId=R.drawable.mg55;break;
            case 56: magicResId=R.drawable.mg56;break;
            case 57: magicResId=R.drawable.mg57;break;
            case 58: magicResId=R.drawable.mg58;break;
            case 59: magicResId=R.drawable.mg59;break;
            case 60: magicResId=R.drawable.mg60;break;
            // 61 is the largest id with a case; 62 and above go to mg1.
            case 61: magicResId=R.drawable.mg61;break;
        }
        // Always one of the mg drawables named in this method, never an unlisted value.
        return magicResId;
    }

    /**
     * Inverse of getMagicResIDForFixId: returns the number in the mg drawable's name, so mg2 gives
     * 2 and mg61 gives 61. mg1 has no case but lands on the default 1, which getMagicResIDForFixId
     * turns back into mg1. So every drawable handled by either method survives a round trip. Any
     * other argument, such as a sticker drawable, also returns 1, so a result of 1 cannot tell mg1
     * apart from an unknown argument.
     */
    public static int getMagicFixIdForResId(int magicResID){
        // Starting value, shared by mg1 and every unmatched argument. getMagicResIDForFixId maps
        // it to mg1, the same way it handles id 1.
        int magicFixId = 1;
        // The case labels are R.drawable values, so they must be constant expressions and all
        // distinct for this switch to compile. Their order has no effect on the result.
        switch (magicResID){
            // mg2 gives 2, and so on up to mg30 giving 30. Fed back to getMagicResIDForFixId, 2
            // gives mg2 again.
            case R.drawable.mg2: magicFixId=2;break;
            case R.drawable.mg3: magicFixId=3;break;
            case R.drawable.mg4: magicFixId=4;break;
            case R.drawable.mg5: magicFixId=5;break;
            case R.drawable.mg6: magicFixId=6;break;
            case R.drawable.mg7: magicFixId=7;break;
            case R.drawable.mg8: magicFixId=8;break;
            case R.drawable.mg9: magicFixId=9;break;
            case R.drawable.mg10: magicFixId=10;break;
            case R.drawable.mg11: magicFixId=11;break;
            case R.drawable.mg12: magicFixId=12;break;
            case R.drawable.mg13: magicFixId=13;break;
            case R.drawable.mg14: magicFixId=14;break;
            case R.drawable.mg15: magicFixId=15;break;
            case R.drawable.mg16: magicFixId=16;break;
            case R.drawable.mg17: magicFixId=17;break;
            case R.drawable.mg18: magicFixId=18;break;
            case R.drawable.mg19: magicFixId=19;break;
            case R.drawable.mg20: magicFixId=20;break;
            case R.drawable.mg21: magicFixId=21;break;
            case R.drawable.mg22: magicFixId=22;break;
            case R.drawable.mg23: magicFixId=23;break;
            case R.drawable.mg24: magicFixId=24;break;
            case R.drawable.mg25: magicFixId=25;break;
            case R.drawable.mg26: magicFixId=26;break;
            case R.drawable.mg27: magicFixId=27;break;
            case R.drawable.mg28: magicFixId=28;break;
            case R.drawable.mg29: magicFixId=29;break;
            case R.drawable.mg30: magicFixId=30;break;
            // No mg drawable between mg30 and mg50 has a case, so this method never returns 31 to
            // 49. The gap matches the one in getMagicResIDForFixId.
            case R.drawable.mg50: magicFixId=50;break;
            case R.drawable.mg51: magicFixId=51;break;
            case R.drawable.mg52: magicFixId=52;break;
            case R.drawable.mg53: magicFixId=53;break;
            case R.drawable.mg54: magicFixId=54;break;
            case R.drawable.mg55: magicFixId=55;break;
            case R.drawable.mg56: magicFixId=56;break;
            case R.drawable.mg57: magicFixId=57;break;
            case R.drawable.mg58: magicFixId=58;break;
            case R.drawable.mg59: magicFixId=59;break;
            case R.drawable.mg60: magicFixId=60;break;
            case R.drawable.mg61: magicFixId=61;break;
        }
        // The result is 1, a value from 2 to 30, or a value from 50 to 61.
        return magicFixId;
    }
    /**
     * Calls updateDimension(ratio) on every entry of nac.touchClasses, then on every entry of
     * nac.stickersAndTexts. The same ratio value is passed to each entry unchanged. nac itself must
     * not be null, because its fields are read without a check.
     */
    public static void updateDimensions(NameArtClass nac, float ratio){


        // A null or zero-length touchClasses array skips this loop, and control still reaches the
        // stickersAndTexts pass below. A NameArtClass with no touch entries is therefore still
        // updated for its stickers and texts.
        if(nac.touchClasses != null && nac.touchClasses.length > 0){
            // Indexes run upward from 0 to length - 1, so entries are updated in array order,
            // first to last. With three entries, updateDimension is called three times in all.
            for(int t=0; t<nac.touchClasses.length; t++)
                nac.touchClasses[t].updateDimension(ratio);
        }

        // Runs only after every touchClasses entry has been updated, and only if stickersAndTexts
        // is non-null and has at least one entry. It does not depend on whether touchClasses was
        // present.
        if(nac.stickersAndTexts != null && nac.stickersAndTexts.length > 0){
            // Same upward walk as above. Nothing is returned; any effect comes from the entries'
            // own updateDimension calls.
            for(int t=0; t<nac.stickersAndTexts.length; t++){
                nac.stickersAndTexts[t].updateDimension(ratio);
            }
        }


    }

}
