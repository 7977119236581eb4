/*
 * Declares an empty interface in this package, with no constants or methods.
 */
package geo.taxonomy.nano;

public interface FeatureEnum {}
