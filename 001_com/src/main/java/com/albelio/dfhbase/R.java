package com.albelio.dfhbase;

public final class R {
	public static final class drawable {
		public static final int logo_bg=0x7f02006a;
		
	}

	public static final class layout {
		public static final int dialog_logo=0x7f030004;
		
	}

	public static final class style {
		public static final int AppBaseTheme=0x7f070000;
		public static final int AppTheme=0x7f070001;
		public static final int WebviewDialog=0x7f070002;
		}

	public static final class string {
		public static final int app_name=0x7f060000;
		public static final int InstallNew=0x7f060001;
		public static final int Update=0x7f060002;
		public static final int Confirm=0x7f060003;
		}
}
