/*
 * Data-binding mapper for this package; collectDependencies returns a one-element list holding the
 * base-adapters library mapper so lookups can reach it.
 */
package com.fenlatro.torribex;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  
  private static final SparseIntArray emptyIdMap = new SparseIntArray(0);

  public DataBinderMapperImpl() {
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Raw list sized for its single entry.
    ArrayList result = new ArrayList(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
