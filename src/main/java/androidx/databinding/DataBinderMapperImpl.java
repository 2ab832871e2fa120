/*
 * The constructor is package-private, so only code in androidx.databinding, or reflection, creates
 * this class; it registers one child mapper, by package name, when it is built.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by this name, as the data-binding compiler generates it.
 * It holds the mapper of this SDK's layouts, com.dalvatra.boom.DataBinderMapperImpl, named by its
 * package so that this class also compiles while that package is left out of a build.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.dalvatra.boom");
  }
}
