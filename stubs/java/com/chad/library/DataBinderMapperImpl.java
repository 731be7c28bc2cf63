/*
 * STAND-IN for the data-binding mapper that the adapter library's build would generate: maps no layouts.
 */
package com.chad.library;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
}
