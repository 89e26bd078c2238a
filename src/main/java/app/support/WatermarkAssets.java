/*
 * Holds the app's fixed data as interface fields: drawable resource ids for clip art, stickers and
 * watermark images, a colour table, an icon list with a matching list of package names, three key
 * strings and art category names. Fields in an interface are implicitly public, static and final,
 * so every reader shares one instance of each array and of the vector. Final fixes only the
 * reference, so writing into an element changes it for all callers. Some arrays repeat ids from
 * others: the featured clip art and both tail arrays reuse ids from the full lists, so editing a
 * full list may need a matching edit to its partner.
 */
package app.support;

import com.renlazo.watermark.R;

import java.util.Vector;

/**
 * Declares no methods. A class that implements this interface can use every field below by its
 * bare name, and any other class reaches them as WatermarkAssets followed by the field name.
 */
public interface WatermarkAssets {
    /**
     * Built as an anonymous Vector subclass whose instance initializer runs the three add calls
     * once, when the interface is initialised, so the list is already filled before any reader
     * sees it. The object's runtime class is that anonymous subclass rather than Vector, which
     * only affects code that compares getClass(). Nothing stops a caller from adding or removing
     * keys later, and every user of the shared list would see that change.
     */
    Vector<String> premiumFeatures =  new Vector<String>(){
        {
            // Insertion order is kept, so these keys sit at indices 0, 1 and 2 and indexOf returns
            // those positions. A string that is not listed gives -1 from indexOf and false from
            // contains.
            add("unlock_watermark_and_sticker");
            add("premium_feature_for_one_month");
            add("premium_full_access");
        }
    };

    /**
     * Twelve packed colour ints. The trailing comma after the last literal is legal in a Java
     * array initializer and adds no element. The values at indices 1 to 5 appear again at indices
     * 7 to 11, so a linear search for one of them stops at the earlier index.
     */
    int[] frameColors = {0xffc50244,0xff162aa3,0xfffaa42d,0xff5e2f35,0xff02ad67,0xff010000,0xffc0043e,0xff162aa3,0xfffaa42d,0xff5e2f35,0xff02ad67,0xff010000,};

    /**
     * Six drawable ids, the same count as exitAdPackages. Any code that pairs icon i with package
     * i relies on both arrays keeping the same order and length.
     */
    int[] exitAdPosterIcons = {
        R.drawable.exit_ad_poster_maker,  R.drawable.exit_ad_tattoo, R.drawable.exit_ad_waterfall_frame,
        R.drawable.exit_ad_logo_art, R.drawable.exit_ad_name_art, R.drawable.exit_ad_name_on_cake
    };
    /**
     * Six package-name strings, one per icon above. Inserting or removing an entry here without
     * the same change there shifts every later pairing made by index.
     */
    String[] exitAdPackages = {
        "com.example.postermaker","com.example.tattophoto","com.example.waterfallphotoframe",
        "com.example.logoart","com.example.filterfocusname","com.example.nameonthecake"
    };

    /**
     * Holds 133 clip-art ids, and their order does not follow the numbers in the names: it opens
     * with cl16, cl12 and cl2. Position, not the numeric suffix, therefore decides where an item
     * comes in anything built from this array. Each listed name appears once. Numbers such as cl15
     * and cl17 are absent, so an index cannot be turned into a suffix or back by arithmetic.
     */
    int[] naClipArts =new int[] {
            R.drawable.na_cl16,R.drawable.na_cl12,R.drawable.na_cl2,R.drawable.na_cl3,R.drawable.na_cl25,
            R.drawable.na_cl64,R.drawable.na_cl65,R.drawable.na_cl66,R.drawable.na_cl67,R.drawable.na_cl68,
            R.drawable.na_cl70,R.drawable.na_cl71,R.drawable.na_cl80,R.drawable.na_cl82,R.drawable.na_cl83,

            R.drawable.na_cl85,R.drawable.na_cl1,R.drawable.na_cl4,R.drawable.na_cl5,R.drawable.na_cl6,
            R.drawable.na_cl13,R.drawable.na_cl14,R.drawable.na_cl8,R.drawable.na_cl9,R.drawable.na_cl11,
            R.drawable.na_cl18,R.drawable.na_cl19,R.drawable.na_cl20,R.drawable.na_cl21,R.drawable.na_cl22,

            R.drawable.na_cl23, R.drawable.na_cl24,R.drawable.na_cl10,R.drawable.na_cl27,R.drawable.na_cl7,
            R.drawable.na_cl75,R.drawable.na_cl76,R.drawable.na_cl79,R.drawable.na_cl77,R.drawable.na_cl29,
            R.drawable.na_cl30, R.drawable.na_cl31, R.drawable.na_cl32,R.drawable.na_cl42,R.drawable.na_cl33,

            R.drawable.na_cl34,R.drawable.na_cl35,R.drawable.na_cl36, R.drawable.na_cl37,R.drawable.na_cl38,
            R.drawable.na_cl39,R.drawable.na_cl40,R.drawable.na_cl41, R.drawable.na_cl43,R.drawable.na_cl46,
            R.drawable.na_cl48,R.drawable.na_cl50,R.drawable.na_cl86,R.drawable.na_cl87,R.drawable.na_cl88,

            R.drawable.na_cl89,R.drawable.na_cl90,R.drawable.na_cl91,R.drawable.na_cl92,R.drawable.na_cl93,
            R.drawable.na_cl94,R.drawable.na_cl95,R.drawable.na_cl96,R.drawable.na_cl97,R.drawable.na_cl98,
            R.drawable.na_cl99,R.drawable.na_cl100,R.drawable.na_cl101,R.drawable.na_cl102,R.drawable.na_cl103,

            R.drawable.na_cl105,R.drawable.na_cl116,R.drawable.na_cl106,R.drawable.na_cl107,R.drawable.na_cl108,
            R.drawable.na_cl109,R.drawable.na_cl110,R.drawable.na_cl111,R.drawable.na_cl112,R.drawable.na_cl113,
            R.drawable.na_cl114,R.drawable.na_cl115,R.drawable.na_cl119,R.drawable.na_cl120,R.drawable.na_cl121,

            R.drawable.na_cl122,R.drawable.na_cl123,R.drawable.na_cl124,R.drawable.na_cl140,R.drawable.na_cl141,
            R.drawable.na_cl142,R.drawable.na_cl143,R.drawable.na_cl144,R.drawable.na_cl145,R.drawable.na_cl146,
            R.drawable.na_cl147,R.drawable.na_cl148,R.drawable.na_cl149,R.drawable.na_cl150,R.drawable.na_cl151,

            R.drawable.na_cl152,R.drawable.na_cl153,R.drawable.na_cl154,R.drawable.na_cl155,R.drawable.na_cl156,
            R.drawable.na_cl157,R.drawable.na_cl158,R.drawable.na_cl159,R.drawable.na_cl160,R.drawable.na_cl161,
            R.drawable.na_cl162,R.drawable.na_cl163,R.drawable.na_cl164,R.drawable.na_cl165,R.drawable.na_cl166,

            R.drawable.na_cl167,R.drawable.na_cl168,R.drawable.na_cl169,R.drawable.na_cl170,R.drawable.na_cl171,
            R.drawable.na_cl172,R.drawable.na_cl173,R.drawable.na_cl174,R.drawable.na_cl175,R.drawable.na_cl176,
            R.drawable.na_cl177,R.drawable.na_cl178,R.drawable.na_cl179,


    };


    /**
     * Holds 35 ids, each of which also occurs in naClipArts, so this is a subset of that list
     * rather than a separate pool. Removing an id from the full list while leaving it here means
     * readers of this array still get it. The order follows neither the full list nor the numbers:
     * cl10 comes first here, but in naClipArts it sits at index 32, after cl22 at index 29.
     */
    int[] naClipArtsFeatured =new int[] {
            R.drawable.na_cl10,R.drawable.na_cl22,R.drawable.na_cl31,R.drawable.na_cl75,R.drawable.na_cl77,
            R.drawable.na_cl33,R.drawable.na_cl36,R.drawable.na_cl43,R.drawable.na_cl39,R.drawable.na_cl50,
            R.drawable.na_cl88,R.drawable.na_cl91,R.drawable.na_cl94,R.drawable.na_cl97,R.drawable.na_cl100,

            R.drawable.na_cl103,R.drawable.na_cl106,R.drawable.na_cl109,R.drawable.na_cl112,R.drawable.na_cl115,
            R.drawable.na_cl121,R.drawable.na_cl124,R.drawable.na_cl142,R.drawable.na_cl145,R.drawable.na_cl148,
            R.drawable.na_cl151,R.drawable.na_cl154,R.drawable.na_cl157,R.drawable.na_cl160,
            R.drawable.na_cl163,R.drawable.na_cl166,R.drawable.na_cl169,R.drawable.na_cl172,
            R.drawable.na_cl175,R.drawable.na_cl178

    };


    /**
     * All 65 sticker ids, watermark_sticker1 through watermark_sticker65, each exactly once but
     * not in numeric order. sticker28 is at index 0, and numbers such as 38, 27 and 40 are placed
     * between lower ones. From index 38 onward the array runs 37, 39, 41, 42 and on to 65, which
     * is exactly the content of watermarkStickersTail.
     */
    int[] watermarkStickers = {R.drawable.watermark_sticker28,R.drawable.watermark_sticker1,R.drawable.watermark_sticker2,
            R.drawable.watermark_sticker3,R.drawable.watermark_sticker4,R.drawable.watermark_sticker38,R.drawable.watermark_sticker5,
            R.drawable.watermark_sticker6,R.drawable.watermark_sticker7,R.drawable.watermark_sticker8,R.drawable.watermark_sticker27,
            R.drawable.watermark_sticker9,R.drawable.watermark_sticker10,R.drawable.watermark_sticker11,R.drawable.watermark_sticker29,
            R.drawable.watermark_sticker12,R.drawable.watermark_sticker13,R.drawable.watermark_sticker14,
            R.drawable.watermark_sticker15,R.drawable.watermark_sticker30,R.drawable.watermark_sticker16,R.drawable.watermark_sticker40,
            R.drawable.watermark_sticker17,R.drawable.watermark_sticker18,R.drawable.watermark_sticker19,
            R.drawable.watermark_sticker35,R.drawable.watermark_sticker20,R.drawable.watermark_sticker21,
            R.drawable.watermark_sticker22,R.drawable.watermark_sticker34,R.drawable.watermark_sticker23,R.drawable.watermark_sticker24,
            R.drawable.watermark_sticker25,R.drawable.watermark_sticker26,R.drawable.watermark_sticker31,
            R.drawable.watermark_sticker32,R.drawable.watermark_sticker33,R.drawable.watermark_sticker36,R.drawable.watermark_sticker37,
            R.drawable.watermark_sticker39,R.drawable.watermark_sticker41,R.drawable.watermark_sticker42,
            R.drawable.watermark_sticker43,R.drawable.watermark_sticker44,R.drawable.watermark_sticker45,R.drawable.watermark_sticker46,
            R.drawable.watermark_sticker47,R.drawable.watermark_sticker48,
            R.drawable.watermark_sticker49,R.drawable.watermark_sticker50,R.drawable.watermark_sticker51,R.drawable.watermark_sticker52,
            R.drawable.watermark_sticker53,R.drawable.watermark_sticker54,
            R.drawable.watermark_sticker55,R.drawable.watermark_sticker56,R.drawable.watermark_sticker57,R.drawable.watermark_sticker58,
            R.drawable.watermark_sticker59,R.drawable.watermark_sticker60,
            R.drawable.watermark_sticker61,R.drawable.watermark_sticker62,R.drawable.watermark_sticker63,R.drawable.watermark_sticker64,
            R.drawable.watermark_sticker65,

    };
    /**
     * Holds 27 ids, equal element for element to watermarkStickers from index 38 to its end, since
     * 65 − 38 = 27. A sticker appended to the full array is not added here automatically, so
     * keeping that equality means editing both arrays together.
     */
    int[] watermarkStickersTail = {
            R.drawable.watermark_sticker37,R.drawable.watermark_sticker39,R.drawable.watermark_sticker41,
            R.drawable.watermark_sticker42,R.drawable.watermark_sticker43,R.drawable.watermark_sticker44,R.drawable.watermark_sticker45,
            R.drawable.watermark_sticker46,R.drawable.watermark_sticker47,
            R.drawable.watermark_sticker48,R.drawable.watermark_sticker49,R.drawable.watermark_sticker50,R.drawable.watermark_sticker51,
            R.drawable.watermark_sticker52,R.drawable.watermark_sticker53,
            R.drawable.watermark_sticker54,R.drawable.watermark_sticker55,R.drawable.watermark_sticker56,R.drawable.watermark_sticker57,
            R.drawable.watermark_sticker58,R.drawable.watermark_sticker59,
            R.drawable.watermark_sticker60,R.drawable.watermark_sticker61,R.drawable.watermark_sticker62,R.drawable.watermark_sticker63,
            R.drawable.watermark_sticker64,R.drawable.watermark_sticker65,

    };



    /**
     * Holds 270 watermark-image ids: watermar_81 first, then 1 to 80, 82 to 210 and 220 to 279 in
     * numeric order, while 211 to 219 do not appear. Because 81 sits at the front, ids 1 to 80 are
     * at the index equal to their number and ids 82 to 210 at their number minus one. For example,
     * watermar_189 is at index 188, and after the gap watermar_220 is at index 210.
     */
    int[] watermarkImages = {R.drawable.watermar_81,R.drawable.watermar_1,R.drawable.watermar_2,R.drawable.watermar_3,R.drawable.watermar_4,
            R.drawable.watermar_5,R.drawable.watermar_6,R.drawable.watermar_7,R.drawable.watermar_8,R.drawable.watermar_9,R.drawable.watermar_10,
            R.drawable.watermar_11,R.drawable.watermar_12,R.drawable.watermar_13,R.drawable.watermar_14,R.drawable.watermar_15,R.drawable.watermar_16,
            R.drawable.watermar_17,R.drawable.watermar_18,R.drawable.watermar_19,R.drawable.watermar_20,R.drawable.watermar_21,R.drawable.watermar_22,
            R.drawable.watermar_23,R.drawable.watermar_24,R.drawable.watermar_25,R.drawable.watermar_26,R.drawable.watermar_27,R.drawable.watermar_28,R.drawable.watermar_29,
            R.drawable.watermar_30,R.drawable.watermar_31,R.drawable.watermar_32,R.drawable.watermar_33,R.drawable.watermar_34,R.drawable.watermar_35,R.drawable.watermar_36,
            R.drawable.watermar_37,R.drawable.watermar_38,R.drawable.watermar_39,R.drawable.watermar_40,R.drawable.watermar_41,R.drawable.watermar_42,R.drawable.watermar_43,
            R.drawable.watermar_44,R.drawable.watermar_45,R.drawable.watermar_46,R.drawable.watermar_47,R.drawable.watermar_48,R.drawable.watermar_49,R.drawable.watermar_50,
            R.drawable.watermar_51,R.drawable.watermar_52,R.drawable.watermar_53,R.drawable.watermar_54,R.drawable.watermar_55,R.drawable.watermar_56,R.drawable.watermar_57,
            R.drawable.watermar_58,R.drawable.watermar_59,R.drawable.watermar_60,R.drawable.watermar_61,R.drawable.watermar_62,R.drawable.watermar_63,R.drawable.watermar_64,
            R.drawable.watermar_65,R.drawable.watermar_66,R.drawable.watermar_67,R.drawable.watermar_68,R.drawable.watermar_69,R.drawable.watermar_70,R.drawable.watermar_71,
            R.drawable.watermar_72,R.drawable.watermar_73,R.drawable.watermar_74,R.drawable.watermar_75,R.drawable.watermar_76,R.drawable.watermar_77,R.drawable.watermar_78,
            R.drawable.watermar_79,R.drawable.watermar_80,R.drawable.watermar_82,R.drawable.watermar_83,R.drawable.watermar_84,R.drawable.watermar_85,R.drawable.watermar_86,
            R.drawable.watermar_87,R.drawable.watermar_88,R.drawable.watermar_89,R.drawable.watermar_90,R.drawable.watermar_91,R.drawable.watermar_92,R.drawable.watermar_93,
            R.drawable.watermar_94,R.drawable.watermar_95,R.drawable.watermar_96,R.drawable.watermar_97,R.drawable.watermar_98,R.drawable.watermar_99,R.drawable.watermar_100,
            R.drawable.watermar_101,R.drawable.watermar_102,R.drawable.watermar_103,R.drawable.watermar_104,R.drawable.watermar_105,R.drawable.watermar_106,R.drawable.watermar_107,
            R.drawable.watermar_108,R.drawable.watermar_109,R.drawable.watermar_110,R.drawable.watermar_111,R.drawable.watermar_112,R.drawable.watermar_113,R.drawable.watermar_114,
            R.drawable.watermar_115,R.drawable.watermar_116,R.drawable.watermar_117,R.drawable.watermar_118,R.drawable.watermar_119,R.drawable.watermar_120,R.drawable.watermar_121,
            R.drawable.watermar_122,R.drawable.watermar_123,R.drawable.watermar_124,R.drawable.watermar_125,R.drawable.watermar_126,R.drawable.watermar_127,R.drawable.watermar_128,
            R.drawable.watermar_129,R.drawable.watermar_130,R.drawable.watermar_131,R.drawable.watermar_132,R.drawable.watermar_133,R.drawable.watermar_134,R.drawable.watermar_135,
            R.drawable.watermar_136,R.drawable.watermar_137,R.drawable.watermar_138,R.drawable.watermar_139,R.drawable.watermar_140,R.drawable.watermar_141,R.drawable.watermar_142,
            R.drawable.watermar_143,R.drawable.watermar_144,R.drawable.watermar_145,R.drawable.watermar_146,R.drawable.watermar_147,R.drawable.watermar_148,R.drawable.watermar_149,
            R.drawable.watermar_150,R.drawable.watermar_151,R.drawable.watermar_152,R.drawable.watermar_153,R.drawable.watermar_154,R.drawable.watermar_155,R.drawable.watermar_156,
            R.drawable.watermar_157,R.drawable.watermar_158,R.drawable.watermar_159,R.drawable.watermar_160,R.drawable.watermar_161,R.drawable.watermar_162,R.drawable.watermar_163,
            R.drawable.watermar_164,R.drawable.watermar_165,R.drawable.watermar_166,R.drawable.watermar_167,R.drawable.watermar_168,R.drawable.watermar_169,R.drawable.watermar_170,
            R.drawable.watermar_171,R.drawable.watermar_172,R.drawable.watermar_173,R.drawable.watermar_174,R.drawable.watermar_175,R.drawable.watermar_176,R.drawable.watermar_177,
            R.drawable.watermar_178,R.drawable.watermar_179,R.drawable.watermar_180,R.drawable.watermar_181,R.drawable.watermar_182,R.drawable.watermar_183,R.drawable.watermar_184,
            R.drawable.watermar_185,R.drawable.watermar_186,R.drawable.watermar_187,R.drawable.watermar_188,R.drawable.watermar_189,R.drawable.watermar_190,R.drawable.watermar_191,
            R.drawable.watermar_192,R.drawable.watermar_193,R.drawable.watermar_194,R.drawable.watermar_195,R.drawable.watermar_196,R.drawable.watermar_197,R.drawable.watermar_198,
            R.drawable.watermar_199,R.drawable.watermar_200,R.drawable.watermar_201,R.drawable.watermar_202,R.drawable.watermar_203,R.drawable.watermar_204,R.drawable.watermar_205,
            R.drawable.watermar_206,R.drawable.watermar_207,R.drawable.watermar_208,R.drawable.watermar_209,R.drawable.watermar_210,
            R.drawable.watermar_220,R.drawable.watermar_221,R.drawable.watermar_222,R.drawable.watermar_223,R.drawable.watermar_224,
            R.drawable.watermar_225,R.drawable.watermar_226,R.drawable.watermar_227,R.drawable.watermar_228,R.drawable.watermar_229,
            R.drawable.watermar_230,R.drawable.watermar_231,R.drawable.watermar_232,R.drawable.watermar_233,R.drawable.watermar_234,
            R.drawable.watermar_235,R.drawable.watermar_236,R.drawable.watermar_237,R.drawable.watermar_238,R.drawable.watermar_239,
            R.drawable.watermar_240,R.drawable.watermar_241,R.drawable.watermar_242,R.drawable.watermar_243,R.drawable.watermar_244,
            R.drawable.watermar_245,R.drawable.watermar_246,R.drawable.watermar_247,R.drawable.watermar_248,R.drawable.watermar_249,
            R.drawable.watermar_250,R.drawable.watermar_251,R.drawable.watermar_252,R.drawable.watermar_253,R.drawable.watermar_254,
            R.drawable.watermar_255,R.drawable.watermar_256,R.drawable.watermar_257,R.drawable.watermar_258,R.drawable.watermar_259,
            R.drawable.watermar_260,R.drawable.watermar_261,R.drawable.watermar_262,R.drawable.watermar_263,R.drawable.watermar_264,
            R.drawable.watermar_265,R.drawable.watermar_266,R.drawable.watermar_267,R.drawable.watermar_268,R.drawable.watermar_269,
            R.drawable.watermar_270,R.drawable.watermar_271,R.drawable.watermar_272,R.drawable.watermar_273,R.drawable.watermar_274,
            R.drawable.watermar_275,R.drawable.watermar_276,R.drawable.watermar_277,R.drawable.watermar_278,R.drawable.watermar_279
    };

    /**
     * Holds 82 ids, the same as watermarkImages from index 188 to its end: 22 ids for 189 to 210
     * plus 60 for 220 to 279, and 270 − 188 = 82. It is a separate array literal, so later changes
     * to the full list do not reach it.
     */
    int[] watermarkImagesTail = {
            R.drawable.watermar_189,R.drawable.watermar_190,R.drawable.watermar_191,
            R.drawable.watermar_192,R.drawable.watermar_193,R.drawable.watermar_194,R.drawable.watermar_195,
            R.drawable.watermar_196,R.drawable.watermar_197,R.drawable.watermar_198,R.drawable.watermar_199,
            R.drawable.watermar_200,R.drawable.watermar_201,R.drawable.watermar_202,R.drawable.watermar_203,
            R.drawable.watermar_204,R.drawable.watermar_205,R.drawable.watermar_206,R.drawable.watermar_207,
            R.drawable.watermar_208,R.drawable.watermar_209,R.drawable.watermar_210,
            R.drawable.watermar_220,R.drawable.watermar_221,R.drawable.watermar_222,R.drawable.watermar_223,
            R.drawable.watermar_224,R.drawable.watermar_225,R.drawable.watermar_226,R.drawable.watermar_227,
            R.drawable.watermar_228,R.drawable.watermar_229,R.drawable.watermar_230,R.drawable.watermar_231,
            R.drawable.watermar_232,R.drawable.watermar_233,R.drawable.watermar_234,R.drawable.watermar_235,
            R.drawable.watermar_236,R.drawable.watermar_237,R.drawable.watermar_238,R.drawable.watermar_239,
            R.drawable.watermar_240,R.drawable.watermar_241,R.drawable.watermar_242,R.drawable.watermar_243,
            R.drawable.watermar_244,R.drawable.watermar_245,R.drawable.watermar_246,R.drawable.watermar_247,
            R.drawable.watermar_248,R.drawable.watermar_249,R.drawable.watermar_250,R.drawable.watermar_251,
            R.drawable.watermar_252,R.drawable.watermar_253,R.drawable.watermar_254,R.drawable.watermar_255,
            R.drawable.watermar_256,R.drawable.watermar_257,R.drawable.watermar_258,R.drawable.watermar_259,
            R.drawable.watermar_260,R.drawable.watermar_261,R.drawable.watermar_262,R.drawable.watermar_263,
            R.drawable.watermar_264,R.drawable.watermar_265,R.drawable.watermar_266,R.drawable.watermar_267,
            R.drawable.watermar_268,R.drawable.watermar_269,R.drawable.watermar_270,R.drawable.watermar_271,
            R.drawable.watermar_272,R.drawable.watermar_273,R.drawable.watermar_274,R.drawable.watermar_275,
            R.drawable.watermar_276,R.drawable.watermar_277,R.drawable.watermar_278,R.drawable.watermar_279
    };

    /**
     * Array of length 0: a loop over it runs no iterations, and any index access, even [0], throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] reservedIdsA = {

    };

    /**
     * Also of length 0, but a different object from reservedIdsA because each array initializer
     * creates its own array. Comparing the two with == gives false, while their lengths match.
     */
    int[] reservedIdsB = {

    };


    /**
     * Four category names, and the trailing comma adds no fifth element. Index 0 holds a name
     * found in no other array here, while indices 1 to 3 equal the single entries of oneWordArt,
     * twoWordArt and threeWordArt in that order.
     */
    String[] artCategories = new String[] {
            "name_art_files",
            "one_word_art",
            "two_word_art",
            "three_word_art",
    };

    /**
     * This and the next two arrays each hold one string with the same text as an artCategories
     * entry. Identical string literals are interned to one instance, so == between the matching
     * elements is true as well as equals.
     */
    String[] oneWordArt = new String[] {
            "one_word_art"
    };
    String[] twoWordArt = new String[] {
            "two_word_art"
    };
    String[] threeWordArt = new String[]  {
            "three_word_art"
    };

    /**
     * The background picker's entries: transparent, camera, gallery and the colour picker. The
     * editors compare this array by identity to tell the background list from sticker lists.
     */
    int[] backgroundIds = {
            R.drawable.b0, R.drawable.b_camera, R.drawable.b_gallery, R.drawable.text_color_picker
    };

}
