/*
 * Defines the integer codes for assistant feature categories, one constant per value from 0 to 20
 * with no gaps or duplicates. FeatureConfig and FeatureProperties accept exactly this range when
 * parsing and drop any other number.
 */
package logs.visual_element.assistant.nano;

public interface AssistantFeaturePropertiesProto$Feature {
    public static final int ACTION = 1;
    public static final int ANSWER = 16;
    public static final int COMMUNICATION = 2;
    public static final int DAILY_BRIEF = 20;
    public static final int DEVICE = 9;
    public static final int DISCOVERABILITY = 18;
    /**
     * Zero is the proto default. The messages use Integer.MIN_VALUE, not this code, to mean a
     * field is unset.
     */
    public static final int FEATURE_UNDEFINED = 0;
    public static final int FEEDBACK = 19;
    public static final int FITNESS = 8;
    public static final int FLEXIBLE = 10;
    public static final int FOOD_ORDER = 12;
    public static final int GEO = 7;
    public static final int HOME = 4;
    public static final int LOCAL = 6;
    public static final int MEDIA = 3;
    public static final int MICROFORM = 11;
    public static final int NEWS = 14;
    public static final int PERSONA = 17;
    public static final int PRODUCTIVITY = 5;
    public static final int UNLABELED = 15;
    public static final int VOICE_DELIGHT = 13;
}
