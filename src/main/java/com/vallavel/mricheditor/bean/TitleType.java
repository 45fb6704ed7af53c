package com.vallavel.mricheditor.bean;

/**
 * The heading levels a title can take; HeadingTags turns each into its HTML tag.
 */
public enum TitleType {
    H1, H2, H3, H4, H5, H6
}
