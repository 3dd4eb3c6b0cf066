package dy.compatibility.ImplSdk;

/** 
 * @Description: 版本控制
 */
public final class Version {
	
	/**
	 * 兼容包代码版本号
	 */
	public static final String PLUGIN_VERSION_CODE = "1";
	
}
