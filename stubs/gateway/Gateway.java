// Заглушка шлюза: запускает драйвер так, как это делает шлюз, и ничего более.
package gateway;

import c5277_interfaces.Packet;
import c5277_interfaces.Utils;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EParamType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.instances.Instance;
import c5277_interfaces.interfaces.Interface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import root.x000ex0004_xiaomi_th_lywsd03mmc;

public class Gateway
{
    /**
     * Запуск: ключ привязки в аргументе, пакеты "<UUID сервиса> <данные сервиса hex>" построчно на входе
     * @param _args Ключ привязки в шестнадцатеричном виде
     */
    public static void main(String[] _args) throws IOException
    {
        x000ex0004_xiaomi_th_lywsd03mmc driver  = new x000ex0004_xiaomi_th_lywsd03mmc(_ex -> _ex.printStackTrace(), null, 0);
        Interface                       iface   = new Interface();
        HashMap<Integer, String>        params  = new HashMap<>();
        params.put(EParamType.TOKEN.getId(), _args[0]);
        
        EProcResult result = driver.init(new Instance(), iface, params);
        System.out.println("init: " + result);
        if(EProcResult.OK != result) { System.exit(1); }
        
        HashMap<Integer, Object> measures = new HashMap<>();
        driver.receiverInit((_inst, _packet) ->
        {
            if(EProcResult.OK == driver.event(_packet, measures))
            {
                System.out.println("temperature: " + measures.get(EMeasureType.TEMPERATURE.getId())
                        + ", relative humidity: " + measures.get(EMeasureType.RELATIVE_HUMIDITY.getId())
                        + ", battery level: " + measures.get(EMeasureType.BATTERY_LEVEL.getId()));
            }
        });
        
        BufferedReader  in      = new BufferedReader(new InputStreamReader(System.in));
        String          line;
        while(null != (line = in.readLine()))
        {
            String[] parts = line.trim().split("\\s+");
            if(2 == parts.length)
            {
                byte[] data = Utils.parseHexBinary(parts[1]);
                iface.received(new Packet(data, 0, data.length, parts[0]));
            }
        }
        
        driver.shutdown();
    }
}
