/*
 * Integer codes for the kinds of social entity carried in the entity, id and parentId fields of
 * the message classes in this package. The numbering is not contiguous: 21 to 29 and 35 have no
 * constant. The parsers in EntityConfig and FeatureProperties accept exactly the 28 values defined
 * here and drop any other number.
 */
package logs.visual_element.social.nano;

public interface SocialFeaturePropertiesProto$Entity {
    public static final int AFFINITY = 7;
    public static final int ANDROID_INTENT = 31;
    public static final int ASSISTANT_CARD = 16;
    public static final int BUNDLE = 5;
    public static final int CELEBRITY_CATEGORY = 13;
    public static final int CIRCLE = 3;
    public static final int COLLECTION = 12;
    public static final int COMMENT = 19;
    public static final int COMMUNITY = 2;
    public static final int CONVERSATION = 33;
    public static final int DATED_OBJECT = 10;
    public static final int ENTITY_SEARCH_RESULT = 36;
    /**
     * Zero is the defined unspecified entity, yet it is still accepted and written, unlike the
     * Integer.MIN_VALUE unset marker the messages use.
     */
    public static final int ENTITY_UNDEFINED = 0;
    public static final int EVENT = 4;
    public static final int INTEREST_CATEGORY = 17;
    public static final int INTEREST_FEEDBACK = 18;
    public static final int MEDIA_COLLECTION = 9;
    public static final int MEDIA_ITEM = 8;
    public static final int MIXX = 37;
    public static final int MOVIE_MAKER_SOUNDTRACK = 30;
    public static final int NOTIFICATION = 15;
    public static final int PEOPLE_RESULT_SET = 11;
    public static final int PHOTO_SEARCH_RESULT = 34;
    public static final int POLL = 20;
    public static final int POST = 1;
    public static final int PROFILE = 6;
    public static final int SHARING_TARGET_APPLICATION = 14;
    public static final int SPACE = 32;
}
