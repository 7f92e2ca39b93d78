package cn.edu.pelderex.swift;

import cn.edu.pelderex.swift.http.ClientExecutor;
import cn.edu.pelderex.swift.model.GenericRequest;
import cn.edu.pelderex.swift.model.GenericResponse;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operations to retrieve cluster's statistics
 * 
 */
public class JtangSwiftAdmin
{
    private final static Log LOG = LogFactory.getLog(JtangSwiftAdmin.class);

    //the url to the swift cluster including the protocol
    private String baseUrl;
    //the underlying client executor
    private ClientExecutor executor;

    /**
     * Constructor using default client executor's configuration
     * @param baseUrl the base URL to the swift cluster's proxy
     */
    public JtangSwiftAdmin(String baseUrl)
    {
        executor = new ClientExecutor();
        if(baseUrl.endsWith("/"))
        {
            this.baseUrl = baseUrl;
        }
        else
        {
            this.baseUrl = baseUrl+"/";
        }
    }

    /**
     * Constructor using self-defined client executor's configuration
     * @param baseUrl the base URL to the swift cluster's proxy
     * @param connectionTimeout Http connection Timeout, a non-negative integer
     * @param soTimeout Socket Timeout, a non-negative integer
     * @param bufferSize Connection buffer size, a non-negative integer
     * @param tcpNodelay Http TCP NoDelay, true if the tcpNodelay should be set 
     * @param staleCheck Http Stale Check, true if the staleCheck should be set
     */
    public JtangSwiftAdmin(String baseUrl, int connectionTimeout, int soTimeout, int bufferSize, boolean tcpNodelay, boolean staleCheck)
    {
        executor = new ClientExecutor(connectionTimeout, soTimeout, bufferSize, tcpNodelay, staleCheck);
        // Same trailing-slash rule as the default constructor, so both constructors produce URLs
        // of the same shape.
        if(baseUrl.endsWith("/"))
        {
            this.baseUrl = baseUrl;
        }
        else
        {
            this.baseUrl = baseUrl+"/";
        }
    }
    
    /**
     * Set the url to the swift cluster's proxy
     * @param baseUrl the url to the swift cluster's proxy
     */
    public void setBaseUrl(String baseUrl)
    {
        // Keeps the trailing-slash invariant when the proxy URL changes; later requests use the
        // new value, while the same executor and its connections are kept.
        if(baseUrl.endsWith("/"))
        {
            this.baseUrl = baseUrl;
        }
        else
        {
            this.baseUrl = baseUrl+"/";
        }
    }
    
    /**
     * Get the url to the swift cluster's proxy
     * @return the url to the swift cluster's proxy
     */
    public String getBaseUrl()
    {
        return baseUrl;
    }

    /**
     * Close this client executor, to shut down underlying ClientConnectionManager
     */
    public void close()
    {
        // After this the executor is closed, so the recon getters should not be called again on
        // this instance.
        executor.close();
    }

    
    /**
     * Get the recon statistics in JSON format, for GET "/recon/<value>" there is a single statistics' result.
     * @param suffix the path after "recon/"
     * @return a JSONObject, or null if the response could not be read or parsed
     */
    private JSONObject reconSingleResult(String suffix)
    {
        // Stays null when reading or parsing fails, so callers must check for null instead of
        // expecting an exception.
        JSONObject jsonObj = null;
        // Declared outside the try so the JSON error log can include the raw body that failed to
        // parse.
        String bodyStr = null;

        GenericRequest request = new GenericRequest();
        // Suffix is appended as given, without encoding, so "replication/account" becomes baseUrl
        // + "recon/replication/account".
        request.setRequestUrl(baseUrl+"recon/"+suffix);

        //we will not use entity
        GenericResponse response = executor.doGet(request, false);

        try
        {
            StringWriter writer = new StringWriter();
            // The body is decoded as UTF-8 and read fully into memory before parsing.
            IOUtils.copy(response.getBody(), writer, "UTF-8");
            bodyStr = writer.toString();
            // A body that is a JSON array rather than an object throws JSONException here and the
            // method returns null; list endpoints must use reconListResult.
            jsonObj = new JSONObject(bodyStr);
        } 
        catch (IOException ioe)
        {
            // Only the exception is logged; the caller just sees null.
            LOG.error(ioe);
        }   
        catch (JSONException e)
        {
            // bodyStr has been read by this point, since only the parse can throw JSONException.
            LOG.error("\""+bodyStr+"\" is NOT a valid JSON string.", e);
        }
        return jsonObj;
    }
    
    /**
     * Get the recon statistics in JSON format, for GET "/recon/<value>", there are multiple statistics' results
     * @param suffix the path after "recon/"
     * @return a JSONArray, or null if the response could not be read or parsed
     */
    private JSONArray reconListResult(String suffix)
    {
        // Mirrors reconSingleResult but parses a top-level JSON array; null means the read or
        // parse failed.
        JSONArray jsonArr = null;
        String bodyStr = null;
        
        GenericRequest request = new GenericRequest();
        request.setRequestUrl(baseUrl+"recon/"+suffix);
        
        //we will not use entity
        GenericResponse response = executor.doGet(request, false);

        try
        {
            StringWriter writer = new StringWriter();
            IOUtils.copy(response.getBody(), writer, "UTF-8");
            bodyStr = writer.toString();
            // A body that is a JSON object rather than an array throws JSONException here and the
            // method returns null.
            jsonArr = new JSONArray(bodyStr);
        } 
        catch (IOException ioe)
        {
            LOG.error(ioe);
        }   
        catch (JSONException e)
        {
            LOG.error("\""+bodyStr+"\" is NOT a valid JSON string.", e);
        }
        return jsonArr;
    }
    
    /**
     * get the most recent cluster's load average values, 
     * retrieved using the getloadavg() function.
     * @return a JSONObject 
     */
    public JSONObject getLoad()
    {
        return reconSingleResult("load");
    }
    
    /**
     * get the most recent cluster's memory usage statistics. 
     * @return a JSONObject 
     */
    public JSONObject getMem()
    {
        return reconSingleResult("mem");
    }
    
    /**
     * get a list of all mounted volumes and their capacity statistics, 
     * which are periodically retrieved using the statvfs() system call. 
     * @return a JSONArray 
     */
    public JSONArray getMounted()
    {
        // The mounted, unmounted and diskusage endpoints go through the array parser, so their
        // body must be a top-level JSON array.
        return reconListResult("mounted");
    }
    
    /**
     * get a list of all unmounted volumes on all object servers' disk, 
     * the same statistics as GET /recon/mounted are available. 
     * @return a JSONArray 
     */
    public JSONArray getUnmounted()
    {
        return reconListResult("unmounted");
    }
    
    /**
     * get a summarized set statistics about the disk usage % of all drives on all object servers. 
     * @return a JSONArray 
     */
    public JSONArray getDiskUsage()
    {
        return reconListResult("diskusage");
    }
    
    /**
     * get a list of all MD5 sums, timestamps and file sizes of all .ring.gz files the servers use.
     * @return a JSONObject 
     */
    public JSONObject getRingMD5()
    {
        return reconSingleResult("ringmd5");
    }
    
    /**
     * get a count of the number of quarantined accounts, containers, objects. 
     * @return a JSONObject 
     */
    public JSONObject getQuarantined()
    {
        return reconSingleResult("quarantined");
    }
    
    /**
     * get the latest status on the cluster's socket stats on all the servers. 
     * @return a JSONObject 
     */
    public JSONObject getSocketStat()
    {
        return reconSingleResult("sockstat");
    }
    
    /**
     * similar to GET /recon/mounted but without the capacity statistics. 
     * @return a JSONObject 
     */
    public JSONObject getDevices()
    {
        // Uses the object parser; a body that is a JSON array makes this return null.
        return reconSingleResult("devices");
    }

    
    /**
     * get the total count of pending async objects
     * @return a JSONObject 
     */
    public JSONObject getAsync()
    {
        return reconSingleResult("async");
    }
    
    /**
     * get the replication statistics for object replication
     * @return a JSONObject 
     */
    public JSONObject getReplication()
    {
        return reconSingleResult("replication");
    }

    /**
     * get the replication statistics for the given type, GET /recon/replication/<type>
     * @param type the replication type, e.g. "account"
     * @return a JSONObject 
     */
    public JSONObject getReplication(String type)
    {
        // type is joined unchanged, so a null type requests "recon/replication/null".
        return reconSingleResult("replication/"+type);
    }

    /**
     * get the auditor statistics for object data and container metadata
     * @param type "object" or "container"
     * @return a JSONObject 
     */
    public JSONObject getAuditor(String type)
    {
        // type goes into the path unchanged; any value besides "object" or "container" is still
        // sent as is.
        return reconSingleResult("auditor/"+type);
    }

    /**
     * get the "updater" statistics for object data and container metadata
     * @param type "object" or "container"
     * @return a JSONObject 
     */
    public JSONObject getUpdater(String type)
    {
        return reconSingleResult("updater/"+type);
    }
}
