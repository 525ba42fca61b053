// Заглушка API шлюза: чтобы драйвер собирался и работал без шлюза.
package c5277_interfaces.instances;

import c5277_interfaces.DeviceInfo;
import c5277_interfaces.DeviceStorage;
import c5277_interfaces.LogHandler;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.events.Event;
import c5277_interfaces.interfaces.Interface;

import java.util.HashMap;

/**
 * Драйвер устройства, работающий по событиям
 */
public abstract class DeviceEvInstance extends Instance
{
    private final       LogHandler                  logHandler;
    protected           String                      version;
    protected           Interface                   iface;
    
    public DeviceEvInstance(LogHandler _log, DeviceStorage _storage, long _timeDelta)
    {
        logHandler = _log;
    }
    
    /**
     * Инициализация: запоминает интерфейс
     * @return Код выполнения
     */
    public EProcResult init(Instance _parentGateway, Interface _iface, HashMap<Integer, String> _params)
    {
        iface = _iface;
        return EProcResult.OK;
    }
    
    /**
     * Запись исключения в лог шлюза
     * @param _ex Исключение
     */
    protected void log(Exception _ex)
    {
        logHandler.log(_ex);
    }
    
    public abstract EProcResult inquire(HashMap<Integer, Object> _measures, HashMap<Integer, Event> _events);
    
    public abstract EProcResult info(DeviceInfo _info, boolean _uidAddressing);
}
