/*
 * Declares the tagging extension, which attaches a TaggingFieldOptions message to field options
 * under the given wire tag.
 */
package logs.nano;

import com.google.protobuf.nano.DescriptorProtos$FieldOptions;
import com.google.protobuf.nano.Extension;

public interface TagOptionsProtos {
    Extension<DescriptorProtos$FieldOptions, TagOptionsProtos$TaggingFieldOptions> tagging = Extension.createMessageTyped(11, TagOptionsProtos$TaggingFieldOptions.class, 934345194L);
}
