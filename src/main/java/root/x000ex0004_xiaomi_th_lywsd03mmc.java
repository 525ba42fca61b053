package root;

import c5277_interfaces.DeviceHandler;
import c5277_interfaces.DeviceInfo;
import c5277_interfaces.DeviceStorage;
import c5277_interfaces.LogHandler;
import c5277_interfaces.Packet;
import c5277_interfaces.Utils;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EParamType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.events.Event;
import c5277_interfaces.instances.DeviceEvInstance;
import c5277_interfaces.instances.Instance;
import c5277_interfaces.interfaces.Interface;
import c5277_interfaces.listeners.InterfaceReceiveHandler;

import java.util.HashMap;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.CCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * Измеритель окружающей среды
 *
 */
public class x000ex0004_xiaomi_th_lywsd03mmc extends DeviceEvInstance
{
    private static final String DATA_SERVICE_UUID   = "(0{4})?fe95-.*";
    
    private             byte[]                      bindKey     = null;
    private             CCMBlockCipher              cipher;
    
    private             Float                       temp;
    private             Float                       humidity;
    private             Integer                     batLevel;
    
    
    
    /**
     * Конструктор
     * @param _log Обработчик логов
     * @param _storage Запоминальное хранилище
     * @param _timeDelta Дельта времени
     */
    public x000ex0004_xiaomi_th_lywsd03mmc(LogHandler _log, DeviceStorage _storage, long _timeDelta)
    {
        super(_log, _storage, _timeDelta);
        // Версия библиотеки
        this.version = "0.1.0";
    }
    
    
    
    /**
     * Инициализация(провести один раз перед началом работы с библиотекой)
     * @param _parentGateway Шлюз, со стороны которого происходит работа с устройством
     * @param _iface Интерфейс, используемый шлюзом для взаимодействия с устройством
     * @param _params Параметры, полученные от менеджера интсрументария
     * @return Код выполнения
     */
    public EProcResult init(Instance _parentGateway, Interface _iface, HashMap<Integer, String> _params)
    {
        EProcResult result = super.init(_parentGateway, _iface, _params);
        if(EProcResult.OK == result)
        {
            try
            {
                bindKey = Utils.parseHexBinary(_params.get(EParamType.TOKEN.getId()));
            
                if(null == bindKey || 0 == bindKey.length) { result = EProcResult.INVALID_DATA; }
                else
                {
                    BlockCipher engine  = new AESEngine();
                    cipher              = new CCMBlockCipher(engine);
                }
            }
            catch(Exception _ex)
            {
                _ex.printStackTrace();
                result  = EProcResult.FAULT;
            }
        
            if(EProcResult.OK == result)
            {
                result  = iface.connect( iface.getParams() );
            }
        }
        
        return result;
    }
    
    
    /**
     * Установка обработчика пакетов, принятых интерфейсом
     * @param _handler Обработчик событий устройства
     */
    public void receiverInit( DeviceHandler _handler )
    {
        iface.setHandler( new InterfaceReceiveHandler()
        {
            @Override
            public Packet gotPacket(Packet _packet)
            {
                String  serviceUUID = (String)_packet.getSeqNum();
                
                if(null != serviceUUID && !serviceUUID.isEmpty() && serviceUUID.replaceFirst(DATA_SERVICE_UUID, "").isEmpty() )
                {
                    try
                    {
                        if(4 + 18 <= _packet.getLength())
                        {
                            int frameCtrl   = (_packet.getData()[1] & 0xFF) * 256 + (_packet.getData()[0] & 0xFF);
                            int deviceType  = (_packet.getData()[3] & 0xFF) * 256 + (_packet.getData()[2] & 0xFF);
                            
                            if(0x055B == deviceType && 0x5040 == (0xF040 & frameCtrl))
                            {
                                if(0 == (8 & frameCtrl))
                                {
                                    byte[] data     = new byte[_packet.getLength() - 5 - 13];
                                    System.arraycopy(_packet.getData(), 5 + 6, data, 0, data.length);

                                    _handler.event((DeviceEvInstance)inst, new Packet(data, 0, data.length));
                                }
                                else
                                {
                                    // Nonce: MAC-адрес, тип устройства, счётчик кадров, хвост пакета
                                    byte[] nonce    = new byte[12];
                                    System.arraycopy(_packet.getData(), 5 + 0, nonce, 0, 6);
                                    System.arraycopy(_packet.getData(), 2, nonce, 6, 2);
                                    System.arraycopy(_packet.getData(), 4, nonce, 8, 1);
                                    System.arraycopy(_packet.getData(), _packet.getLength() - 7, nonce, 9, 3);
                                    
                                    // Шифротекст и следующий за счётчиком кадров тег (4 байта)
                                    byte[] encryptedData    = new byte[_packet.getLength() - 14];
                                    System.arraycopy(_packet.getData(), 5 + 6, encryptedData, 0, encryptedData.length - 4);
                                    System.arraycopy(_packet.getData(), _packet.getLength() - 4, encryptedData, encryptedData.length - 4, 4);
                                    
                                    // Инициализация параметров
                                    AEADParameters params   = new AEADParameters(new KeyParameter(bindKey), 4 * 8, nonce);
                                    cipher.init(false, params);
                                    
                                    // Расшифровка
                                    byte[] data                 = new byte[_packet.getLength() - (5 + 13)];
                                    
                                    cipher.processAADByte((byte)0x11);
                                    
                                    int len = cipher.processBytes(encryptedData, 0, encryptedData.length, data, 0);
                                        
                                    cipher.doFinal(data, len);
                                    
                                    _handler.event((DeviceEvInstance)inst, new Packet(data, 0, data.length));
                                }
                            }
                        }
                    }
                
                    catch(Exception _ex) { log(_ex); }
                
                    _handler.event((DeviceEvInstance)inst, _packet);
                }
                return null;
            }
        });
    }
    
    
    /**
     * Событие: от устройства пришёл пакет или возникла другая ситуация, требующая взаимодействия - формирование массива
     * ответных данных(при необходимости) и получение достижений в виде измерений
     * @param _packet Пакет, принятый распределителем трафика устройству
     * @param _measures Измерения
     * @return Код выполнения
     */
    public EProcResult event(Packet _packet, HashMap<Integer, Object> _measures)
    {
        EProcResult result  = EProcResult.SENSELESS;
        
        if(null != _packet.getData() && 0 + 4 <= _packet.getData().length)
        {
            switch(_packet.getData()[0] & 0xFF)
            {
            case 4:
                    
                int _temp   = (_packet.getData()[4] & 0x7F) * 256 +
                                    (_packet.getData()[3] & 0xFF);
                if(0 != (_packet.getData()[4] & 0x80)) { _temp -= Short.MAX_VALUE + 1; }
                    
                temp    = _temp / 10f;
                break;
            
            case 6:
            
                humidity    = ((_packet.getData()[4] & 0xFF) * 256 + (_packet.getData()[3] & 0xFF)) / 10f;
                break;
            
            case 10:
            
                batLevel    = _packet.getData()[3] & 0xFF;
                break;
            
            default:
                break;
            }
        
            _measures.put(EMeasureType.TEMPERATURE.getId(), temp);
            _measures.put(EMeasureType.RELATIVE_HUMIDITY.getId(), humidity);
            _measures.put(EMeasureType.BATTERY_LEVEL.getId(), batLevel);
        
            result  = EProcResult.OK;
        }
        
        return result;
    }
    
    
    
    /**
     * Функция запроса на работу с устройством
     * @param _measures Полученные данные
     * @param _events События
     * @return Рекомендации для шлюза
     */
    @Override
    public EProcResult inquire(HashMap<Integer, Object> _measures, HashMap<Integer, Event> _events)
    {
        return EProcResult.SENSELESS;
    }
    
    
    
    /**
     * Функция установления связи с устройством(если протокол это предусматривает)
     * @param _ifaceParams Параметры для интерфейса связи
     * @return Код выполнения
     */
    public EProcResult connect(HashMap<Integer, String> _ifaceParams)
    {
        return EProcResult.OK;
    }
    
    
    
    /**
     * Функция разрыва связи с устройством(если протокол это предусматривает)
     * @return Код выполнения
     */
    public EProcResult disconnect()
    {
        return EProcResult.OK;
    }
    
    
    
    /**
     * Завершение(вызвать в целях обеспечения корректного отключения от физического устройства)
     */
    public void shutdown()
    {
        if(null != iface)
        {
            iface.disconnect();
        }
    }
    
    
    
    /**
     * Исполнение команд устройству
     * @param _ect Команда
     * @param _i Сиквенс треда или что-то иное, в дополнение к команде
     * @param _param Данные
     * @return Код выполнения
     */
    public EProcResult exec(ECommandType _ect, int _i, byte[] _param)
    {
        return EProcResult.UNSUPPORTED;
    }

    @Override
    public EProcResult info(DeviceInfo _info, boolean _uidAddressing) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
