/*
 * Checks the sensor driver the way a gateway drives it. TestInterface stands in for the link and
 * records connect and disconnect, and the driver reports exceptions into the logged field. Each
 * test first calls init with a hex bind key under the TOKEN parameter. advertsGiveMeasures then
 * registers a receiver that counts events and passes every packet back into driver.event, so
 * measures holds the latest value of each type across adverts.
 */
package root;

import c5277_interfaces.Packet;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EParamType;
import c5277_interfaces.enums.EProcResult;
import c5277_interfaces.instances.Instance;
import c5277_interfaces.interfaces.Interface;

import java.util.HashMap;
import java.util.HexFormat;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Драйвер, подключённый так, как это делает шлюз
 */
public class x000ex0004_xiaomi_th_lywsd03mmcTest
{
    /**
     * Adverts count only when tagged with this service UUID; the same bytes under another UUID
     * raise no event.
     */
    private static final String SERVICE_UUID    = "0000fe95-0000-1000-8000-00805f9b34fb";
    private static final String BIND_KEY        = "b85307515a487ca7dbf4b3c4b8b1a0c6";
    
    /**
     * Интерфейс, запоминающий состояние связи
     */
    private static class TestInterface extends Interface
    {
        /**
         * Set by connect and cleared by disconnect, so tests can see whether the driver opened and
         * closed the link; disconnect does not call the base method.
         */
        private             boolean                     connected;
        
        @Override
        public EProcResult connect(HashMap<Integer, String> _params)
        {
            connected = true;
            return super.connect(_params);
        }
        
        @Override
        public void disconnect()
        {
            connected = false;
        }
    }
    
    private             x000ex0004_xiaomi_th_lywsd03mmc driver;
    private             TestInterface               iface;
    private final       HashMap<Integer, Object>    measures    = new HashMap<>();
    private             int                         events;
    private             Exception                   logged;
    
    @Before
    public void setUp()
    {
        // logged keeps the last exception the driver hands to its log handler; storage is null and
        // the time delta is zero.
        driver  = new x000ex0004_xiaomi_th_lywsd03mmc(_ex -> logged = _ex, null, 0);
        iface   = new TestInterface();
    }
    
    private EProcResult init(String _key)
    {
        HashMap<Integer, String> params = new HashMap<>();
        params.put(EParamType.TOKEN.getId(), _key);
        return driver.init(new Instance(), iface, params);
    }
    
    private void advert(String _serviceUUID, String _hex)
    {
        byte[] data = HexFormat.of().parseHex(_hex);
        // The service UUID goes into the packet's sequence slot, where the BLE interface puts it,
        // and received hands the packet to whatever handler the driver registered.
        iface.received(new Packet(data, 0, data.length, _serviceUUID));
    }
    
    @Test
    public void initChecksBindKey()
    {
        assertEquals(EProcResult.OK, init(BIND_KEY));
        assertTrue(iface.connected);
        // An empty key is expected to be rejected as invalid data, while a key with non-hex
        // characters fails with FAULT.
        assertEquals(EProcResult.INVALID_DATA, init(""));
        assertEquals(EProcResult.FAULT, init("xyz"));
    }
    
    @Test
    public void advertsGiveMeasures()
    {
        assertEquals(EProcResult.OK, init(BIND_KEY));
        driver.receiverInit((_inst, _packet) ->
        {
            events++;
            assertEquals(EProcResult.OK, driver.event(_packet, measures));
        });
        
        advert(SERVICE_UUID, "58585b0501a1b2c3d4e5f6eff708266d112233560ba837");
        // assertEquals compares boxed objects here, so the driver must store a Float exactly equal
        // to 21.3f, and an Integer for the battery level.
        assertEquals(21.3f, measures.get(EMeasureType.TEMPERATURE.getId()));
        advert(SERVICE_UUID, "58585b0502a1b2c3d4e5f68c81ced6e2112233ae80df84");
        assertEquals(45.2f, measures.get(EMeasureType.RELATIVE_HUMIDITY.getId()));
        advert(SERVICE_UUID, "58585b0504a1b2c3d4e5f6cb9353a9d311223371223cb9");
        assertEquals(-5.0f, measures.get(EMeasureType.TEMPERATURE.getId()));
        advert(SERVICE_UUID, "58585b0503a1b2c3d4e5f6a2f2bd7a112233f5104b61");
        assertEquals(100, measures.get(EMeasureType.BATTERY_LEVEL.getId()));
        advert(SERVICE_UUID, "50505b0505a1b2c3d4e5f6041002e100112233a1b2c3d4");
        assertEquals(22.5f, measures.get(EMeasureType.TEMPERATURE.getId()));
        
        int before = events;
        advert("0000181a-0000-1000-8000-00805f9b34fb", "58585b0501a1b2c3d4e5f6eff708266d112233560ba837");
        // The same bytes under another service UUID must not reach the receiver and must log
        // nothing.
        assertEquals(before, events);
        assertNull(logged);
        
        // Ключ другого датчика: тег не сходится, расшифрованное не передаётся
        assertEquals(EProcResult.OK, init("00112233445566778899aabbccddeeff"));
        advert(SERVICE_UUID, "58585b0501a1b2c3d4e5f6eff708266d112233560ba837");
        // With the wrong key the receiver still runs once more, and an exception is expected in
        // the log.
        assertEquals(before + 1, events);
        assertNotNull(logged);
        
        // A packet built without a UUID and holding three zero bytes is expected to give
        // SENSELESS.
        assertEquals(EProcResult.SENSELESS, driver.event(new Packet(new byte[3], 0, 3), measures));
    }
    
    @Test
    public void shutdownDisconnects()
    {
        assertEquals(EProcResult.OK, init(BIND_KEY));
        driver.shutdown();
        // shutdown is expected to close the link through the interface's disconnect.
        assertFalse(iface.connected);
    }
}
