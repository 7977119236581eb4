/*
 * Holds three Boolean protobuf-nano extension handles, two on message options and one on method
 * options, each built with field type 8 (bool) and its own encoded tag.
 */
package valriro.nano;

import com.google.protobuf.nano.DescriptorProtos$MessageOptions;
import com.google.protobuf.nano.DescriptorProtos$MethodOptions;
import com.google.protobuf.nano.Extension;

public interface GoAnnotation {
    Extension<DescriptorProtos$MessageOptions, Boolean> usedAsWeakField = Extension.createPrimitiveTyped(8, Boolean.class, 254764704L);
    Extension<DescriptorProtos$MessageOptions, Boolean> trackFieldUse = Extension.createPrimitiveTyped(8, Boolean.class, 299069480L);
    Extension<DescriptorProtos$MethodOptions, Boolean> legacyChannelApi = Extension.createPrimitiveTyped(8, Boolean.class, 1009653784L);
}
