package com.inmobi.media;

import com.inmobi.media.ads.network.inmobiJson.model.Image;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class ImageWidthComparator implements Comparator {
  public final int targetWidth;
  public ImageWidthComparator(int i) {
    this.targetWidth = i;
  }
  @Override
  public final int compare(Object o1, Object o2) {
    return ComparisonsKt.compareValues(Math.abs(((Image)o1).getWidth() - this.targetWidth), Math.abs(((Image)o2).getWidth() - this.targetWidth));
  }
}
