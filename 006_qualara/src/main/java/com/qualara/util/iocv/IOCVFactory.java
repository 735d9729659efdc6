/*
 * Builds the converter factory lazily: the first getInstance call creates the instance and then
 * constructs each input and output converter with it. The converter objects are not kept in
 * variables here; each constructor receives the factory.
 */
package com.qualara.util.iocv;

import com.qualara.util.factory.Factory;

/**
 * The factory that holds every input and output converter of this package.
 */
public class IOCVFactory extends Factory
{
    private static IOCVFactory sInstance = null;

    private IOCVFactory()
    {
    }

    public static synchronized IOCVFactory getInstance()
    {
        if (sInstance == null) {
            // sInstance is assigned before the converters are built, so each receives this same
            // instance. Because the method is synchronized, a second caller waits until every
            // converter is constructed.
            sInstance = new IOCVFactory();
            // input converters
            new OBIA(sInstance);
            new OBIDAT(sInstance);
            new OBIDTM(sInstance);
            new OBIDTT(sInstance);
            new OBIQYR(sInstance);
            new OBITIM(sInstance);
            new OBIWKD(sInstance);
            new OBIWKY(sInstance);
            // output converters
            new OBOA(sInstance);
            new OBOADA(sInstance);
            new OBOCC(sInstance);
            new OBODT(sInstance);
            new OBOF(sInstance);
            new OBOJDA(sInstance);
            new OBOQMO(sInstance);
            new OBOTIM(sInstance);
            new OBOWMO(sInstance);
            new OBOWYR(sInstance);
        }
        return sInstance;
    }
}
