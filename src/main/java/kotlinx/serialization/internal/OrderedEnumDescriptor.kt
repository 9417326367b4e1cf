/*
 * Describes an enum for kotlinx-serialization with two parallel lists of constant names and
 * optional flags. addConstant fills both at once, so index i of each list refers to the same
 * constant. elementsCount is reported as passed in and also presizes the lists.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * kotlinx-serialization's enum descriptor as b(3) builds it: addConstant adds the constants in order; each
 * element is an object named "serialName.constant".
 */
@OptIn(kotlinx.serialization.InternalSerializationApi::class, kotlinx.serialization.SealedSerializationApi::class)
class OrderedEnumDescriptor(override val serialName: String, override val elementsCount: Int) : SerialDescriptor {
    private val names = ArrayList<String>(elementsCount)
    private val optional = ArrayList<Boolean>(elementsCount)

    fun addConstant(name: String, isOptional: Boolean) {
        names.add(name)
        optional.add(isOptional)
    }

    override val kind: SerialKind get() = SerialKind.ENUM
    override fun getElementName(index: Int) = names[index]
    /**
     * A name that was never added gives UNKNOWN_NAME; with duplicate names, the first index wins.
     */
    override fun getElementIndex(name: String) = names.indexOf(name).let { if (it < 0) CompositeDecoder.UNKNOWN_NAME else it }
    override fun getElementAnnotations(index: Int) = emptyList<Annotation>()
    /**
     * Builds a new object descriptor on each call: serialName Color and constant RED give
     * "Color.RED".
     */
    override fun getElementDescriptor(index: Int) = buildSerialDescriptor("$serialName.${names[index]}", StructureKind.OBJECT)
    override fun isElementOptional(index: Int) = optional[index]
}
