package com.zennoza.android.sdk.common.location;

/**
 * Each constant carries a fixed numeric code; FALocation parcels the constant name rather than
 * this number.
 */
public enum SectionType {
	
	ENTRY(0),
	ENTRY_EXIT(1),
	EXIT(2),
	INSIDE(3),
	OUTSIDE(4);

	private int type;

	/**
	 * Creates a section type with the given numeric value.
	 * 
	 * @param sectionType the numeric value of the type
	 */
    private SectionType(int sectionType) {
        this.type = sectionType;
    }

	/**
	 * Returns the section type with the provided numeric value.
	 * 
	 * @param sectionType the numeric value of the wanted type
	 * @return the matching section type, or <code>null</code> if none matches
	 */
	public static SectionType valueOf(int sectionType) {
		for (SectionType loc : values()) {
            if (loc.type == sectionType) {
                return loc;
            }
        }

        return null;
	}
	
	public int getType() {
		return this.type;
	}
	
}
