/*
 * Declares extensions on descriptor option messages: routing config for enum values, plus a
 * Boolean flag and routing config for messages.
 */
package clearcut.nano;

import com.google.protobuf.nano.DescriptorProtos$EnumValueOptions;
import com.google.protobuf.nano.DescriptorProtos$MessageOptions;
import com.google.protobuf.nano.Extension;

public interface Routing {
  /**
   * 11 is the descriptor type code for a message field; 8 below is the code for bool.
   */
  public static final Extension<DescriptorProtos$EnumValueOptions, Routing$EventCodeRoutingConfig> routeEvent = Extension.createMessageTyped(11, Routing$EventCodeRoutingConfig.class, 523874154L);
  public static final Extension<DescriptorProtos$MessageOptions, Boolean> allowRouteOverrideInMappingConfig = Extension.createPrimitiveTyped(8, Boolean.class, 806854736L);
  public static final Extension<DescriptorProtos$MessageOptions, Routing$LogEventRoutingConfig> route = Extension.createMessageTyped(11, Routing$LogEventRoutingConfig.class, 534594674L);
}
