package com.pritavex.sdk.framework;

/**
 * Maps each project to the fully qualified class name of its SDK entry point.
 */
public enum TUT_ENUM_Projects 
{
	/**
	 * QOS and NAT both name the same entry-point class, so the same class resolves whichever of
	 * the two is chosen.
	 */
	QOS("com.pritavex.nat.sdk.TNAT_SDK"),
	
	NAT("com.pritavex.nat.sdk.TNAT_SDK"),
	
	MAT("com.tutela.mat.sdk.TMAT_SDK"),
	
	MEM("com.tutela.mem.sdk.TMEM_SDK");

	private final String sdkClassName;

	private TUT_ENUM_Projects(String sdkClassName) 
	{
		this.sdkClassName = sdkClassName;
	}

	/**
	 * Callers get the entry-point class name from toString(), not the constant name.
	 */
	@Override
	public String toString() 
	{
		return sdkClassName;
	}
}
