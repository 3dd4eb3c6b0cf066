/*
 * Sends a JSON string as the body of an HTTP POST and returns the reply body decoded as UTF-8, in
 * two variants. The HTTPS variant builds a trust store on every call from the three embedded PEM
 * certificate constants. Each one is parsed into a Certificate, all are stored in an in-memory
 * KeyStore, that store initialises a TrustManagerFactory, and its trust managers seed a TLS
 * SSLContext. The connection then uses that context's socket factory together with a hostname
 * verifier defined inline. The plain variant skips all certificate handling. Both print the stack
 * trace of a caught failure and return an empty string, so "" means either an empty reply or a
 * caught error.
 */
package com.quavorix.cntvpay.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManagerFactory;

/**
 * Holds only static state and helpers; the certificate constants are parsed again each time
 * SendHttpsPOST runs, so nothing is cached between calls.
 */
public class HttpsUtils {
    /**
     * Log tag used for the request and response logging in SendHttpsPOST.
     */
    private final static String TAG = "HttpsUtils";
    /**
     * PEM text parsed by getTVPayCertificate; the "\n" after each line keeps the header, the
     * base64 lines and the footer on separate lines.
     */
    private final static String QUAVORIX_CRT = "-----BEGIN CERTIFICATE-----\n" +
            "MIIGxjCCBa6gAwIBAgIQc9rkDcqDlEwnNfjvAZlMyDANBgkqhkiG9w0BAQsFADBH\n" +
            "MQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEgMB4GA1UEAxMX\n" +
            "R2VvVHJ1c3QgRVYgU1NMIENBIC0gRzQwHhcNMTYxMTI1MDAwMDAwWhcNMTcxMjI1\n" +
            "MjM1OTU5WjCCARMxEzARBgsrBgEEAYI3PAIBAxMCQ04xGTAXBgsrBgEEAYI3PAIB\n" +
            "AhMIc2hhbmdoYWkxGTAXBgsrBgEEAYI3PAIBARMIc2hhbmdoYWkxHTAbBgNVBA8T\n" +
            "FFByaXZhdGUgT3JnYW5pemF0aW9uMRswGQYDVQQFExI5MTMxMDEwMTU3NTg4NTEy\n" +
            "OTAxCzAJBgNVBAYTAkNOMREwDwYDVQQIDAhzaGFuZ2hhaTERMA8GA1UEBwwIc2hh\n" +
            "bmdoYWkxLTArBgNVBAoMJENoaW5hdHZwYXkgSW5mbyBUZWNobm9sb2d5IENvLiAs\n" +
            "IEx0ZDELMAkGA1UECwwCSVQxGzAZBgNVBAMMEnd3dy5jaGluYXR2cGF5LmNvbTCC\n" +
            "ASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAJy0jBP/sjXLNVVwEarTDYF4\n" +
            "pxY8kkFSOyoZXRlN5OMdizqt6ZZrtfp5GdYgirobzQeWK4+FBvIMujYfkXR4xcyw\n" +
            "2OcZ7/gfrW1YneqsZGSVnXy0LOCC9Uf5W/klcDqQNxbWUTi+3Ky3w2tBKOO/IMCY\n" +
            "/C6K4ZFwpCJuZNTkcT0Wn4FMQzgnWJ4z+PQeuLjWzqQCyXU0UiuDo7azS2Kfutpu\n" +
            "MsZJc6fQnDLH8pf8DsgvOEh49CpJmlrZCAdFMbjufku3T6xaLraUVepSO+U4P0af\n" +
            "kMHTtxuk9B7+wsISHuLUT+BnL6T/g2xb3IufIYrWLUhy9mXIK1lGqLfutudcggkC\n" +
            "AwEAAaOCAt4wggLaMEIGA1UdEQQ7MDmCE3F1YXMuY2hpbmF0dnBheS5jb22CEnd3\n" +
            "dy5jaGluYXR2cGF5LmNvbYIOY2hpbmF0dnBheS5jb20wCQYDVR0TBAIwADAOBgNV\n" +
            "HQ8BAf8EBAMCBaAwKwYDVR0fBCQwIjAgoB6gHIYaaHR0cDovL2dtLnN5bWNiLmNv\n" +
            "bS9nbS5jcmwwgakGA1UdIASBoTCBnjCBkgYJKwYBBAHwIgEGMIGEMD8GCCsGAQUF\n" +
            "BwIBFjNodHRwczovL3d3dy5nZW90cnVzdC5jb20vcmVzb3VyY2VzL3JlcG9zaXRv\n" +
            "cnkvbGVnYWwwQQYIKwYBBQUHAgIwNQwzaHR0cHM6Ly93d3cuZ2VvdHJ1c3QuY29t\n" +
            "L3Jlc291cmNlcy9yZXBvc2l0b3J5L2xlZ2FsMAcGBWeBDAEBMB0GA1UdJQQWMBQG\n" +
            "CCsGAQUFBwMBBggrBgEFBQcDAjAfBgNVHSMEGDAWgBTez1xQt64CHxUXqhboDbUo\n" +
            "nWpa8zBXBggrBgEFBQcBAQRLMEkwHwYIKwYBBQUHMAGGE2h0dHA6Ly9nbS5zeW1j\n" +
            "ZC5jb20wJgYIKwYBBQUHMAKGGmh0dHA6Ly9nbS5zeW1jYi5jb20vZ20uY3J0MIIB\n" +
            "BQYKKwYBBAHWeQIEAgSB9gSB8wDxAHcA3esdK3oNT6Ygi4GtgWhwfi6OnQHVXIiN\n" +
            "PRHEzbbsvswAAAFYmnZokgAABAMASDBGAiEAogIH29jLYYM0qVsDt23Ss2Hy9jZp\n" +
            "B29Nj5wkueqM31ACIQD2DfI6LBF1MdzmPUVf+PAm+jmllayaPEnsM74CgljBKAB2\n" +
            "AO5Lvbd1zmC64UJpH6vhnmajD35fsHLYgwDEe4l6qP3LAAABWJp2aNIAAAQDAEcw\n" +
            "RQIgPwDZsMZtuJYAhbHjQ3T2sGIW5PYr9TkBPmyxUTTI56sCIQDXPKNfmLOuPaEW\n" +
            "7gTalwapjzqTuU44BNdomaEMMd1X1DANBgkqhkiG9w0BAQsFAAOCAQEAJb9U9dQ1\n" +
            "E36fgk0PDCiDF9+qKhdd0gPDrRhm6to4VBzjSahkDRrGRShEj9v+vdv8tH6lW+gf\n" +
            "Iv3GAeV4TDNpeeL50yR0o4zFD22NBONn9oMxcOxBkHImIDfDCdLbI4I/eRriyLYg\n" +
            "bXA7/p7gWq5BQpODBMKosTDRBoHHgvdrDJ4FMprtSWdmaEPbBVdfJ77SNZ+0rx3x\n" +
            "zs8s0fC3yXMwrWSEHSHVPQczPQdKgu+mSLwu8OsjRFizMRz95jciwdaYqU0i23Ei\n" +
            "6dzuO4P9JrDhQ+YVEm28/1T+wZ95BM7FDl7ASB93ml8+VfDAnvVRc9dYSv4e5J2m\n" +
            "t0pcd+8fjGbgAg==\n" +
            "-----END CERTIFICATE-----";

    /**
     * Placed first in certArray, so it is stored under the alias TVPayCert_0.
     */
    private final static String GEOTRUST_CRT = "-----BEGIN CERTIFICATE-----\n" +
            "MIIEbjCCA1agAwIBAgIQboqQ68/wRIpyDQgF0IKlRDANBgkqhkiG9w0BAQsFADBY\n" +
            "MQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjExMC8GA1UEAxMo\n" +
            "R2VvVHJ1c3QgUHJpbWFyeSBDZXJ0aWZpY2F0aW9uIEF1dGhvcml0eTAeFw0xMzEw\n" +
            "MzEwMDAwMDBaFw0yMzEwMzAyMzU5NTlaMEcxCzAJBgNVBAYTAlVTMRYwFAYDVQQK\n" +
            "Ew1HZW9UcnVzdCBJbmMuMSAwHgYDVQQDExdHZW9UcnVzdCBFViBTU0wgQ0EgLSBH\n" +
            "NDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBANm0BfI4Zw8J53z1Yyrl\n" +
            "uV6oEa51cdlMhGetiV38KD0qsKXV1OYwCoTU5BjLhTfFRnHrHHtp22VpjDAFPgfh\n" +
            "bzzBC2HmOET8vIwvTnVX9ZaZfD6HHw+QS3DDPzlFOzpry7t7QFTRi0uhctIE6eBy\n" +
            "GpMRei/xq52cmFiuLOp3Xy8uh6+4a+Pi4j/WPeCWRN8RVWNSL/QmeMQPIE0KwGhw\n" +
            "FYY47rd2iKsYj081HtSMydt+PUTUNozBN7VZW4f56fHUxSi9HdzMlnLReqGnILW4\n" +
            "r/hupWB7K40f7vQr1mnNr8qAWCnoTAAgikkKbo6MqNEAEoS2xeKVosA7pGvwgtCW\n" +
            "XSUCAwEAAaOCAUMwggE/MBIGA1UdEwEB/wQIMAYBAf8CAQAwDgYDVR0PAQH/BAQD\n" +
            "AgEGMC8GCCsGAQUFBwEBBCMwITAfBggrBgEFBQcwAYYTaHR0cDovL2cyLnN5bWNi\n" +
            "LmNvbTBHBgNVHSAEQDA+MDwGBFUdIAAwNDAyBggrBgEFBQcCARYmaHR0cHM6Ly93\n" +
            "d3cuZ2VvdHJ1c3QuY29tL3Jlc291cmNlcy9jcHMwNAYDVR0fBC0wKzApoCegJYYj\n" +
            "aHR0cDovL2cxLnN5bWNiLmNvbS9HZW9UcnVzdFBDQS5jcmwwKQYDVR0RBCIwIKQe\n" +
            "MBwxGjAYBgNVBAMTEVN5bWFudGVjUEtJLTEtNTM4MB0GA1UdDgQWBBTez1xQt64C\n" +
            "HxUXqhboDbUonWpa8zAfBgNVHSMEGDAWgBQs1VBBlxWL8I82YVtK+2vZmckzkjAN\n" +
            "BgkqhkiG9w0BAQsFAAOCAQEAtI69B7mahew7Z70HYGHmhNHU7+sbuguCS5VktmZT\n" +
            "I723hN3ke40J2s+y9fHDv4eEvk6mqMLnEjkoNOCkVkRADJ+IoxXT6NNe4xwEYPtp\n" +
            "Nk9qfgwqKMHzqlgObM4dB8NKwJyNw3SxroLwGuH5Tim9Rt63Hfl929kPhMuSRcwc\n" +
            "sxj2oM9xbwwum9Its5mTg0SsFaqbLmfsT4hpBVZ7i7JDqTpsHBMzJRv9qMhXAvsc\n" +
            "4NG9O1ZEZcNj9Rvv7DDZ424uE+k5CCoMcvOazPYnKYTT70zHhBFlH8bjgQPbh8x4\n" +
            "97Wdlj5qf7wRhXp15kF9Dc/55YVpJY/HjQct+GkPy0FTAA==\n" +
            "-----END CERTIFICATE-----";

    /**
     * Unlike the two constants above, this field is not final, so its value is whatever it holds
     * when SendHttpsPOST reads it; it is stored under the alias TVPayCert_2.
     */
    private static String _100SH_CRT = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFKjCCBBKgAwIBAgIJALMvCtQaOum7MA0GCSqGSIb3DQEBCwUAMIG0MQswCQYD\n" +
            "VQQGEwJVUzEQMA4GA1UECBMHQXJpem9uYTETMBEGA1UEBxMKU2NvdHRzZGFsZTEa\n" +
            "MBgGA1UEChMRR29EYWRkeS5jb20sIEluYy4xLTArBgNVBAsTJGh0dHA6Ly9jZXJ0\n" +
            "cy5nb2RhZGR5LmNvbS9yZXBvc2l0b3J5LzEzMDEGA1UEAxMqR28gRGFkZHkgU2Vj\n" +
            "dXJlIENlcnRpZmljYXRlIEF1dGhvcml0eSAtIEcyMB4XDTE2MTIwODA5NTIwMVoX\n" +
            "DTE3MTIwNTEwMDQwMFowOjEhMB8GA1UECxMYRG9tYWluIENvbnRyb2wgVmFsaWRh\n" +
            "dGVkMRUwEwYDVQQDDAwqLjEwMGJzaC5jb20wggEiMA0GCSqGSIb3DQEBAQUAA4IB\n" +
            "DwAwggEKAoIBAQDMO5I+XGPeDfGlKKdG3qwUZQR3SxHoz9uuidQ6Qjzj3A04MNFd\n" +
            "tRxjCytEYMBvIBUa8cFjRTs+PV/w61cjWqg+f46TaSrRP9yVHlbEARzTHUyOsDEF\n" +
            "Ko3s41ECViCFj7pzoxc7r5ROUjkM6f3COOMWhyKI5nRVmVwqk1Onr05Dp8yfsUVh\n" +
            "+j8gtK4czfGyNjgxyoS1dOUp3dgjymHXKQqsLxHyq/fjnLHYyYg22Ksilc5nSLKM\n" +
            "RqVYjcKvmBvWmn125QhzD6bIhF5NkF+Whwo9Svxzwvx+0S9YtN40avANRBO2JUT2\n" +
            "Yw4oVaF1m/LQMi2UkObKay1tKPH4Z02h6YxTAgMBAAGjggG2MIIBsjAMBgNVHRMB\n" +
            "Af8EAjAAMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjAOBgNVHQ8BAf8E\n" +
            "BAMCBaAwNwYDVR0fBDAwLjAsoCqgKIYmaHR0cDovL2NybC5nb2RhZGR5LmNvbS9n\n" +
            "ZGlnMnMxLTM1OS5jcmwwXQYDVR0gBFYwVDBIBgtghkgBhv1tAQcXATA5MDcGCCsG\n" +
            "AQUFBwIBFitodHRwOi8vY2VydGlmaWNhdGVzLmdvZGFkZHkuY29tL3JlcG9zaXRv\n" +
            "cnkvMAgGBmeBDAECATB2BggrBgEFBQcBAQRqMGgwJAYIKwYBBQUHMAGGGGh0dHA6\n" +
            "Ly9vY3NwLmdvZGFkZHkuY29tLzBABggrBgEFBQcwAoY0aHR0cDovL2NlcnRpZmlj\n" +
            "YXRlcy5nb2RhZGR5LmNvbS9yZXBvc2l0b3J5L2dkaWcyLmNydDAfBgNVHSMEGDAW\n" +
            "gBRAwr0njsw0gzCiM9f7bLPwtCyAzjAjBgNVHREEHDAaggwqLjEwMGJzaC5jb22C\n" +
            "CjEwMGJzaC5jb20wHQYDVR0OBBYEFKEw1eeGhttVaeLB7bj97zSBA6ovMA0GCSqG\n" +
            "SIb3DQEBCwUAA4IBAQAOd6MOoK9dGBPAk+e9u977YjssCD8Rgo8PPl6xX5yke7ZC\n" +
            "FQreYmcdGbhiG0aWsXOgjWtBGyCfbn5JyrpJHX/1CyLgoxJUp3j58bRjumRwtyjY\n" +
            "AGRVL/H7gED3f4tabGAl8BIqhl+9s2yipa9f1JmIHms+suELlwij6zA7r7NPtVC7\n" +
            "Rz6xCoo+zPOn6Dw2sgLYiviL3hCweaz8NfrlNKtTtqSYJa29nbDVOiYI5YSfccty\n" +
            "o7fjafek8kTcoDCbXMtgYE2ohCbBZZ3f5GVtpZwHWdgmO5lQ0P5Re4kfku6Rfymc\n" +
            "H+lAwTBd26ESbf3beY5ghc14e8ofb0ShZkuH7PxQ\n" +
            "-----END CERTIFICATE-----";

    /**
     * Parses one PEM string into an X.509 Certificate using the provider registered as "BC". It
     * returns null when that provider is absent or the text doesn't parse, because both exceptions
     * are only printed.
     */
    private static Certificate getTVPayCertificate(String certStr) {
        // getBytes() uses the platform default charset; PEM text is plain ASCII, so any
        // ASCII-compatible default gives the same bytes.
        InputStream certStream = new ByteArrayInputStream(certStr.getBytes());

        Certificate certificate = null;
        try {
            // Naming a provider makes getInstance throw NoSuchProviderException when it is
            // missing, instead of falling back to another implementation.
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509", "BC");
            certificate = certificateFactory.generateCertificate(certStream);
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        return certificate;
    }

    /**
     * Builds an in-memory KeyStore that holds every array element as a trusted-certificate entry,
     * and returns null if any step throws.
     */
    private static KeyStore getKeyStore(Certificate[] certificate) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) initialises an empty store with no backing stream; without it,
            // setCertificateEntry throws KeyStoreException because the store is uninitialised.
            keyStore.load(null, null);
            int index = 0;
            for (Certificate cert : certificate) {
                // Aliases follow array order: with three certificates they are TVPayCert_0,
                // TVPayCert_1 and TVPayCert_2. The counter keeps them distinct, since setting an
                // existing alias would replace that entry.
                String certificateAlias = "TVPayCert_" + Integer.toString(index++);
                keyStore.setCertificateEntry(certificateAlias, cert);
            }
            return keyStore;
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the given store in a TrustManagerFactory of the platform's default algorithm, and
     * returns null if the algorithm is unavailable or init rejects the store.
     */
    private static TrustManagerFactory getTrustManagerFactory(KeyStore keyStore) {
        String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
            // Initialising with a store makes its certificate entries the trust anchors for the
            // trust managers this factory hands out.
            tmf.init(keyStore);
            return tmf;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts json to url over HTTPS and returns the response body, or "" on any caught failure.
     * Trust setup, the hostname check, connection settings and the body copy all happen within
     * this one call, with a new SSLContext each time.
     */
    public static String SendHttpsPOST(String json, String url) {
        // The full request body goes to the verbose log before anything is sent.
        Log.v(TAG, json);
        String responseStr = "";
        HttpsURLConnection httpsURLConn = null;
        // Accepts a hostname only if it contains one of two substrings and also passes the
        // platform's default verifier; any other host is refused at once and logged. For example,
        // a host containing "paysite.example" is still refused if the session's certificate
        // doesn't match it.
        HostnameVerifier hnv = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                boolean result = false;
                if (hostname.contains("paysite.example") || hostname.contains("partnersite.example")) {
                    result = HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    if (!result) {
                        Log.e(TAG, "host name verify failed");
                    }
                } else {
                    Log.e(TAG, "host name verify failed");
                }
                return result;
            }
        };

        // Array order fixes the aliases assigned in getKeyStore: GEOTRUST_CRT gets index 0,
        // QUAVORIX_CRT 1 and _100SH_CRT 2.
        Certificate[] certArray = new Certificate[]{
                                                    getTVPayCertificate(GEOTRUST_CRT),
                                                    getTVPayCertificate(QUAVORIX_CRT),
                                                    getTVPayCertificate(_100SH_CRT)
        };
        // The resulting trust managers know only the embedded certificates, so the server's chain
        // must lead to one of them for the handshake to succeed.
        TrustManagerFactory tmf = getTrustManagerFactory(getKeyStore(certArray));
        SSLContext sslContext = null;

        try {
            sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom lets
            // the provider use its default source.
            sslContext.init(null, tmf.getTrustManagers(), null);
            Log.d(TAG, "SSL环境以构建");
            URL serverAddr = new URL(url);
            if (serverAddr.getProtocol().toLowerCase().equals("https")) {
                httpsURLConn = (HttpsURLConnection)serverAddr.openConnection();
            }
            // The socket factory and verifier must be set before getOutputStream connects, because
            // they are applied during the handshake.
            httpsURLConn.setSSLSocketFactory(sslContext.getSocketFactory());
            httpsURLConn.setHostnameVerifier(hnv);
            httpsURLConn.setRequestMethod("POST");
            // Read timeout is 30 s and connect timeout 10 s; exceeding either throws
            // SocketTimeoutException, an IOException that is caught below.
            httpsURLConn.setReadTimeout(30000);
            httpsURLConn.setConnectTimeout(10000);
            httpsURLConn.setDoOutput(true);
            httpsURLConn.setUseCaches(false);
            // setFollowRedirects is static, so this turns off automatic redirects for every
            // HttpURLConnection created afterwards in the process, including those in
            // httpSendMessage.
            HttpsURLConnection.setFollowRedirects(false);
            httpsURLConn.setRequestProperty("Connection", "Keep-Alive");
            httpsURLConn.setRequestProperty("Charset", "UTF-8");
            // Content-Length counts UTF-8 bytes, not characters: {"a":"é"} has 9 characters but 10
            // bytes, because é takes two.
            httpsURLConn.setRequestProperty("Content-Length", String.valueOf(json.getBytes("UTF-8").length));
            httpsURLConn.setRequestProperty("Content-Type", "text/json");

            // Getting the output stream connects and performs the TLS handshake, which is where
            // the trust managers and hostname verifier take effect.
            OutputStream outputStream = httpsURLConn.getOutputStream();
            outputStream.write(json.getBytes("UTF-8"));
            outputStream.flush();
            outputStream.close();
            // getInputStream throws IOException for HTTP error statuses (400 and above), so an
            // error reply yields "" rather than its body.
            BufferedInputStream in = new BufferedInputStream(httpsURLConn.getInputStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Copies the body in reads of up to 1024 bytes until read returns -1; a 2500-byte body
            // might arrive as 1024, 1024 and 452.
            int len = in.read(buffer);
            while (len != -1) {
                baos.write(buffer, 0, len);
                len = in.read(buffer);
            }
            // The bytes are decoded only after the whole body is collected, so a multi-byte
            // character split across two reads still decodes correctly.
            responseStr = new String(baos.toByteArray(), "UTF-8");
            baos.close();
            in.close();
            httpsURLConn.disconnect();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also disconnects on the exception path; after a normal run it repeats the disconnect
            // already done in the try block.
            if (httpsURLConn != null) {
                httpsURLConn.disconnect();
            }
        }

        // Logs "" when a caught exception occurred.
        Log.d(TAG, "https response string:" + responseStr);
        return responseStr;
    }

    /**
     * Plain-connection counterpart of SendHttpsPOST with the same headers and body copy, 60-second
     * timeouts, and no custom trust store or hostname verifier. An https URL still works here with
     * the platform's default TLS checks, since HttpsURLConnection extends HttpURLConnection. Every
     * Exception is caught, so any failure, including a URL whose connection is not an
     * HttpURLConnection, returns "".
     */
    public static String httpSendMessage(String json, String url) {
        String responseStr = "";
        HttpURLConnection httpURLConnection = null;
        try {
            URL serverAddr = new URL(url);
            httpURLConnection = (HttpURLConnection) serverAddr.openConnection();
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setReadTimeout(60000);
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            // Byte length, not character length, as in SendHttpsPOST.
            httpURLConnection.setRequestProperty("Content-Length", String.valueOf(json.getBytes("UTF-8").length));
            httpURLConnection.setRequestProperty("Content-Type", "text/json");

            OutputStream outputStream = httpURLConnection.getOutputStream();
            outputStream.write(json.getBytes("UTF-8"));
            outputStream.flush();
            outputStream.close();
            // An HTTP error status throws here, so the method returns "" for it.
            BufferedInputStream in = new BufferedInputStream(httpURLConnection.getInputStream());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = in.read(buffer);
            while (len != -1) {
                baos.write(buffer, 0, len);
                len = in.read(buffer);
            }
            responseStr = new String(baos.toByteArray(), "UTF-8");

            baos.close();
            in.close();
            httpURLConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Covers the exception path; after success this repeats the earlier disconnect.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return responseStr;
    }
}
