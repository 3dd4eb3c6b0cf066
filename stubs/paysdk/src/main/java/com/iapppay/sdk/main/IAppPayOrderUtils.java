// Stand-in for the IAppPay SDK's order utilities: the order as JSON transdata RSA-signed with the app's key; a result's sign checked with a public key.
package com.iapppay.sdk.main;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

public class IAppPayOrderUtils {
	private final Map<String, Object> order = new LinkedHashMap<>();

	public void setAppid(String appid) { order.put("appid", appid); }

	public void setWaresid(int waresid) { order.put("waresid", waresid); }

	public void setCporderid(String cporderid) { order.put("cporderid", cporderid); }

	public void setAppuserid(String appuserid) { order.put("appuserid", appuserid); }

	public void setPrice(float price) { order.put("price", price); }

	public void setWaresname(String waresname) { order.put("waresname", waresname); }

	public void setCpprivateinfo(String cpprivateinfo) { order.put("cpprivateinfo", cpprivateinfo); }

	/** transdata=JSON&sign=base64 RSA signature&signtype=RSA, signed with a base64 PKCS#8 private key. */
	public String getTransdata(String privateKey) throws Exception {
		String transdata = new JSONObject(order).toString();
		Signature signer = Signature.getInstance("SHA256withRSA");
		signer.initSign(KeyFactory.getInstance("RSA")
				.generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKey))));
		signer.update(transdata.getBytes("UTF-8"));
		return "transdata=" + URLEncoder.encode(transdata, "UTF-8") + "&sign="
				+ URLEncoder.encode(Base64.getEncoder().encodeToString(signer.sign()), "UTF-8") + "&signtype=RSA";
	}

	/** Whether signvalue's sign is transdata's signature under the base64 X.509 public key. */
	public static boolean checkPayResult(String signvalue, String publicKey) {
		try {
			Map<String, String> fields = new LinkedHashMap<>();
			for (String pair : signvalue.split("&")) {
				int eq = pair.indexOf('=');
				fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			Signature verifier = Signature.getInstance("SHA256withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
			verifier.update(fields.get("transdata").getBytes("UTF-8"));
			return verifier.verify(Base64.getDecoder().decode(fields.get("sign")));
		} catch (Exception e) {
			return false;
		}
	}
}
