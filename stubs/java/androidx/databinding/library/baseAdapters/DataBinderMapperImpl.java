/*
 * STAND-IN for the androidx.databinding runtime's base-adapters mapper: maps no layouts.
 */
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
